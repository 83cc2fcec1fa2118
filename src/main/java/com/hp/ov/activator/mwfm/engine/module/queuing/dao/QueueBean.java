/*
 * Mutable, serializable description of a queue. It holds the queue's identity, thread and running
 * limits, the BlockingQueue class to instantiate, item TTL, cache size, and input and output lock
 * flags. Fields start with defaults and change through setters. validate checks ranges and that
 * the queue class can be loaded and instantiated. A queue is identified by solution name plus
 * name, combined by getFQN and compared by equalsFQN, and clone gives a shallow copy.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing.dao;

import com.hp.ov.activator.mwfm.engine.module.queuing.WeightedBlockingQueue;
import com.hp.ov.activator.util.Objects;

import java.io.Serializable;
import java.util.concurrent.BlockingQueue;

public class QueueBean implements Cloneable, Serializable
{
    private static final long serialVersionUID = -3763183957669272066L;

    /**
     * Defaults: id and parentQueueId start at -1, the lowest parent id validate accepts; threads
     * default to 2 permanent and 0 perishable, with 0 to 10 running.
     */
    private long id = -1;
    private String solutionName = null;
    private long parentQueueId = -1;
    private String name = null;
    private String description = null;
    private int permanentThreadsCount = 2;
    private int perishableThreadsCount = 0;
    private long perishableThreadsIdleTout = 60000;
    private int minRunning = 0;
    private int maxRunning = 10;
    private boolean runSynchronously = false;

    /**
     * Default queue implementation; validate requires whatever name is set here to load as a
     * BlockingQueue with a usable no-argument constructor.
     */
    private String queueingClassName = WeightedBlockingQueue.class.getCanonicalName();
    private long queuedItemsTTL = 0;
    private long cachedQueuedItems = 1000L;

    private boolean lockedInput = false;
    private boolean lockedOutput = false;


    public QueueBean () throws IllegalArgumentException
    {
    }

    /**
     * Sets only the name, and every other field keeps its default; nothing is checked until
     * validate is called.
     */
    public QueueBean( String queueName ) throws IllegalArgumentException
    {
        setName( queueName );
    }

    /**
     * Copy constructor.
     * @param origin
     */
    public QueueBean( QueueBean origin )
    {
        // Goes through the public setters, so a subclass that overrides them sees each call;
        // ImmutableQueueBean, whose setters throw, copies with super.setXxx instead.
        setId( origin.getId() );
        setSolutionName( origin.getSolutionName() );
        setParentQueueId( origin.getParentQueueId() );
        setName( origin.getName() );
        setDescription( origin.getDescription() );

        setPermanentThreadsCount( origin.getPermanentThreadsCount() );
        setPerishableThreadsCount( origin.getPerishableThreadsCount() );
        setPerishableThreadsIdleTout( origin.getPerishableThreadsIdleTout() );
        setMinRunning( origin.getMinRunning() );
        setMaxRunning( origin.getMaxRunning() );
        setRunSynchronously( origin.isRunSynchronously() );

        setQueueingClassName( origin.getQueueingClassName() );
        setQueuedItemsTTL( origin.getQueuedItemsTTL() );
        setCachedQueuedItems( origin.getCachedQueuedItems() );

        setLockedInput( origin.isLockedInput() );
        setLockedOutput( origin.isLockedOutput() );
    }


    /**
     * Throws IllegalArgumentException on the first broken rule, in field order, with the getter
     * name and toString in the message. solutionName must be null or non-empty, parentQueueId at
     * least -1, and name non-empty. Counts, idle timeout, TTL and cached items must not be
     * negative, and 0 <= minRunning <= maxRunning also keeps maxRunning non-negative.
     */
    public void validate() throws IllegalArgumentException
    {
        if ( getSolutionName() != null && getSolutionName().isEmpty() )
            throw new IllegalArgumentException( "getSolutionName: " + toString() );

        if ( getParentQueueId() < -1 )
            throw new IllegalArgumentException( "getParentQueueId: " + toString() );

        if ( getName() == null || getName().isEmpty() )
            throw new IllegalArgumentException( "getQueueName: " + toString() );

        if ( getPermanentThreadsCount() < 0 )
            throw new IllegalArgumentException( "getPermanentThreadsCount: " + toString() );

        if ( getPerishableThreadsCount() < 0 )
            throw new IllegalArgumentException( "getPerishableThreadsCount: " + toString() );

        if ( getPerishableThreadsIdleTout() < 0 )
            throw new IllegalArgumentException( "getPerishableThreadsIdleTout: " + toString() );

        if ( getMinRunning() < 0 )
            throw new IllegalArgumentException( "getMinRunning: " + toString() );

        if ( getMinRunning() > getMaxRunning() )
            throw new IllegalArgumentException( "getMinRunning>getMaxRunning: " + toString() );

        if ( getQueueingClassName() == null )
            throw new IllegalArgumentException( "getQueueingClassName: " + toString() );
        // Class.forName loads the class, and asSubclass throws ClassCastException when it is not a
        // BlockingQueue. newInstance needs an accessible no-argument constructor, and the created
        // instance is discarded. Any Throwable, including errors from static initialisers, becomes
        // an IllegalArgumentException carrying the cause.
        try
        {
            Class<?> queueingClass = Class.forName( getQueueingClassName() );
            queueingClass.asSubclass( BlockingQueue.class );

            //check instance creation
            queueingClass.newInstance();
        }
        catch ( Throwable ex )
        {
            throw new IllegalArgumentException( "getQueueingClassName: " + ex.getClass().getSimpleName() +
                                                ": " + ex.getMessage() + ": " + toString(), ex );
        }

        if ( getQueuedItemsTTL() < 0 )
            throw new IllegalArgumentException( "getQueueItemsTTL: " + toString() );

        if ( getCachedQueuedItems() < 0 )
            throw new IllegalArgumentException( "getCachedItems: " + toString() );
    }

    /**
     * Returns Fully Qualified Name (FQN) - unique queue identifier
     * @param solutionName
     * @param queueName
     * @return String
     */
    static public String getFQN( String solutionName, String queueName )
    {
        // Example: ("sales", "orders") gives "sales#orders"; a null or empty solution gives just
        // "orders", and a null queueName is concatenated as the text null.
        return (( null == solutionName || solutionName.isEmpty() ? "" : ( solutionName + "#" ) ) + queueName );
    }

    /**
     * Returns Fully Qualified Name (FQN) - unique queue identifier
     * @return String
     */
    public String getFQN()
    {
        return getFQN( getSolutionName(), getName() );
    }


    /**
     * Compares 2 fully qualified names. Return true if both solutionNames are equals and both queueNames equals.
     * @param solutionName0
     * @param queueName0
     * @param solutionName1
     * @param queueName1
     * @return true if FQN equals or false otherwise.
     */
    static public boolean compareFullyQualifiedNames(String solutionName0, String queueName0, String solutionName1, String queueName1)
    {
        // Compares the two parts separately rather than the built FQN strings; null handling for
        // each part follows com.hp.ov.activator.util.Objects.equals.
        return Objects.equals( solutionName0, solutionName1 ) && Objects.equals( queueName0, queueName1 );
    }

    /**
     * Compare current QueueBean with queueBean by FQN.
     * @param queueBean
     * @return true if both queues (current instance and queueBean) have the same solution name and queue name.
     */
    public boolean equalsFQN( QueueBean queueBean )
    {
        // A null argument gives false rather than an exception.
        return null != queueBean &&
              compareFullyQualifiedNames(
                        this.getSolutionName(), this.getName(),
                        queueBean.getSolutionName(), queueBean.getName() );
    }


    public long getId()
    {
        return id;
    }

    public void setId( long id )
    {
        this.id = id;
    }

    public String getSolutionName()
    {
        return solutionName;
    }

    public void setSolutionName( String solutionName )
    {
        this.solutionName = solutionName;
    }

    public long getParentQueueId()
    {
        return parentQueueId;
    }

    public void setParentQueueId( long parentQueueId )
    {
        this.parentQueueId = parentQueueId;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public int getPermanentThreadsCount()
    {
        return permanentThreadsCount;
    }

    public void setPermanentThreadsCount( int permanentThreadsCount )
    {
        this.permanentThreadsCount = permanentThreadsCount;
    }

    public int getPerishableThreadsCount()
    {
        return perishableThreadsCount;
    }

    public void setPerishableThreadsCount( int perishableThreadsCount )
    {
        this.perishableThreadsCount = perishableThreadsCount;
    }

    public long getPerishableThreadsIdleTout()
    {
        return perishableThreadsIdleTout;
    }

    public void setPerishableThreadsIdleTout( long perishableThreadsIdleTout )
    {
        this.perishableThreadsIdleTout = perishableThreadsIdleTout;
    }

    public int getMinRunning()
    {
        return minRunning;
    }

    public void setMinRunning( int minRunning )
    {
        this.minRunning = minRunning;
    }

    public int getMaxRunning()
    {
        return maxRunning;
    }

    public void setMaxRunning( int maxRunning )
    {
        this.maxRunning = maxRunning;
    }

    public boolean isRunSynchronously()
    {
        return this.runSynchronously;
    }

    public void setRunSynchronously( boolean runSynchronously )
    {
        this.runSynchronously = runSynchronously;
    }

    public String getQueueingClassName()
    {
        return queueingClassName;
    }

    public void setQueueingClassName( String queueingClassName )
    {
        this.queueingClassName = queueingClassName;
    }

    public long getQueuedItemsTTL()
    {
        return queuedItemsTTL;
    }

    public void setQueuedItemsTTL( long queueItemsTTL )
    {
        this.queuedItemsTTL = queueItemsTTL;
    }

    public long getCachedQueuedItems()
    {
        return cachedQueuedItems;
    }

    public void setCachedQueuedItems( long cachedItems )
    {
        this.cachedQueuedItems = cachedItems;
    }

    public boolean isLockedInput()
    {
        return this.lockedInput;
    }

    public void setLockedInput( boolean lockedInput )
    {
        this.lockedInput = lockedInput;
    }

    public boolean isLockedOutput()
    {
        return this.lockedOutput;
    }

    public void setLockedOutput(boolean lockedOutput)
    {
        this.lockedOutput = lockedOutput;
    }

    @Override
    public QueueBean clone()
    {
        try
        {
            // A shallow copy is enough because every field is a primitive or an immutable String.
            // Cloneable is implemented, so the catch only satisfies the checked exception.
            return (QueueBean) super.clone();
        }
        catch ( CloneNotSupportedException ex )
        {
            throw new IllegalStateException( "clone", ex );
        }
    }


    @Override
    public String toString()
    {
        // Lists every field; validate embeds this text in each exception message.
        return "QueueBean [id=" + id + ", solutionName=" + solutionName +
               ", parentQueueId=" + parentQueueId + ", name=" + name + ", description=" + description +
               ", permanentThreadsCount=" + permanentThreadsCount + ", perishableThreadsCount=" + perishableThreadsCount +
               ", perishableThreadsIdleTout=" + perishableThreadsIdleTout + ", minRunning=" + minRunning +
               ", maxRunning=" + maxRunning + ", runSynchronously=" + runSynchronously +
               ", queueingClassName=" + queueingClassName + ", queuedItemsTTL=" + queuedItemsTTL +
               ", cachedQueuedItems=" + cachedQueuedItems +
               ", lockedInput=" + lockedInput + ", lockedOutput=" + lockedOutput + "]";
    }
}
