/*
 * Replaces each of Lucene's default scoring factors (query normalization, term frequency, sloppy
 * phrase frequency, inverse document frequency and coordination) with 1, so a score ignores how
 * often or how rarely terms occur.
 */
package com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene;

import org.apache.lucene.search.similarities.DefaultSimilarity;

public class ConstantSimilarity extends DefaultSimilarity
{
	private static final long serialVersionUID = -3656311747526791490L;

	@Override
	public float queryNorm(float sumOfSquaredWeights) { return 1; }

	@Override
	public float tf(float freq) { return 1; }

	@Override
	public float sloppyFreq(int distance) { return 1; }

	@Override
	public float idf(long docFreq, long numDocs) { return 1; }

	@Override
	public float coord(int overlap, int maxOverlap) { return 1; }

}
