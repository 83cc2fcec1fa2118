/*
 * Read-only snapshot of a QueueBean. The constructor copies all sixteen fields from the origin,
 * and each of the sixteen setters is overridden to throw UnsupportedOperationException, so after
 * construction the values can only be read. Object.clone keeps the runtime class, so clone also
 * returns an ImmutableQueueBean that rejects changes.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing.dao;

public class ImmutableQueueBean extends QueueBean
{
    private static final long serialVersionUID = -8244195145884672243L;


    /**
     * Copies through super.setXxx because the setters of this class throw, so calling them here
     * would fail during construction. The implicit QueueBean() runs first and its defaults are
     * then overwritten field by field; QueueBean(QueueBean) is not used because it calls the
     * overridable setters.
     */
    public ImmutableQueueBean( QueueBean origin )
    {
        super.setId( origin.getId() );
        super.setSolutionName( origin.getSolutionName() );
        super.setParentQueueId( origin.getParentQueueId() );
        super.setName( origin.getName() );
        super.setDescription( origin.getDescription() );

        super.setPermanentThreadsCount( origin.getPermanentThreadsCount() );
        super.setPerishableThreadsCount( origin.getPerishableThreadsCount() );
        super.setPerishableThreadsIdleTout( origin.getPerishableThreadsIdleTout() );
        super.setMinRunning( origin.getMinRunning() );
        super.setMaxRunning( origin.getMaxRunning() );
        super.setRunSynchronously( origin.isRunSynchronously() );

        super.setQueueingClassName( origin.getQueueingClassName() );
        super.setQueuedItemsTTL( origin.getQueuedItemsTTL() );
        super.setCachedQueuedItems( origin.getCachedQueuedItems() );
        super.setLockedInput( origin.isLockedInput() );
        super.setLockedOutput( origin.isLockedOutput() );
     }


    /**
     * This override and every one below refuse the change, so the values stay as the constructor
     * copied them.
     */
    @Override
    public void setId( long id )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setSolutionName( String solutionName )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setParentQueueId( long parentQueueId )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setName( String name )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setDescription( String description )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setPermanentThreadsCount( int permanentThreadsCount )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setPerishableThreadsCount( int perishableThreadsCount )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setPerishableThreadsIdleTout( long perishableThreadsIdleTout )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setMinRunning( int minRunning )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setMaxRunning( int maxRunning )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setRunSynchronously( boolean runSynchronously )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setQueueingClassName( String queueingClassName )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setQueuedItemsTTL( long queueItemsTTL )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setCachedQueuedItems( long cachedItems )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setLockedInput( boolean lockedInput )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    @Override
    public void setLockedOutput( boolean lockedOutput )
    {
        throw new UnsupportedOperationException( "Immutable" );
    }

    /**
     * Covariant override; the cast holds because QueueBean.clone delegates to Object.clone, which
     * copies the runtime class.
     */
    @Override
    public ImmutableQueueBean clone()
    {
        return (ImmutableQueueBean) super.clone();
    }
}
