/*
 * A request identical to StartDirective that adds nothing, so it builds the same Expression
 * document.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages.odc;



public class ExecuteDirective extends StartDirective {

}
