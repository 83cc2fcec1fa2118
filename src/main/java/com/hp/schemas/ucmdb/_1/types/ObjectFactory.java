package com.hp.schemas.ucmdb._1.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.hp.schemas.ucmdb._1.types package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ChunkRequest_QNAME = new QName("http://schemas.hp.com/ucmdb/1/types", "ChunkRequest");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.hp.schemas.ucmdb._1.types
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FloatCondition }
     * 
     */
    public FloatCondition createFloatCondition() {
        // Each create method returns a new instance with every field at its Java default, so
        // nothing is shared between calls.
        return new FloatCondition();
    }

    /**
     * Create an instance of {@link ShallowCompoundRelations }
     * 
     */
    public ShallowCompoundRelations createShallowCompoundRelations() {
        // The schema expects one or more items here, but a new instance holds none; add at least
        // one ShallowCompoundRelation before marshalling.
        return new ShallowCompoundRelations();
    }

    /**
     * Create an instance of {@link StrParams }
     * 
     */
    public StrParams createStrParams() {
        // List-holding types such as StrParams start with a null list; the list appears only when
        // its getter is first called.
        return new StrParams();
    }

    /**
     * Create an instance of {@link CINodes }
     * 
     */
    public CINodes createCINodes() {
        return new CINodes();
    }

    /**
     * Create an instance of {@link XmlParams }
     * 
     */
    public XmlParams createXmlParams() {
        return new XmlParams();
    }

    /**
     * Create an instance of {@link Conditions }
     * 
     */
    public Conditions createConditions() {
        return new Conditions();
    }

    /**
     * Create an instance of {@link IntParams }
     * 
     */
    public IntParams createIntParams() {
        return new IntParams();
    }

    /**
     * Create an instance of {@link ShallowTopology }
     * 
     */
    public ShallowTopology createShallowTopology() {
        return new ShallowTopology();
    }

    /**
     * Create an instance of {@link BooleanCondition }
     * 
     */
    public BooleanCondition createBooleanCondition() {
        return new BooleanCondition();
    }

    /**
     * Create an instance of {@link DateConditions }
     * 
     */
    public DateConditions createDateConditions() {
        return new DateConditions();
    }

    /**
     * Create an instance of {@link StrList }
     * 
     */
    public StrList createStrList() {
        // A new StrList holds no strings until getStrValue() is used, and marshalled as is it
        // writes no strValue children.
        return new StrList();
    }

    /**
     * Create an instance of {@link CIProperties }
     * 
     */
    public CIProperties createCIProperties() {
        return new CIProperties();
    }

    /**
     * Create an instance of {@link StrListProp }
     * 
     */
    public StrListProp createStrListProp() {
        // A new StrListProp has strValues null, so it marshals with strValues written as xsi:nil.
        return new StrListProp();
    }

    /**
     * Create an instance of {@link StrConditions }
     * 
     */
    public StrConditions createStrConditions() {
        return new StrConditions();
    }

    /**
     * Create an instance of {@link BooleanConditions }
     * 
     */
    public BooleanConditions createBooleanConditions() {
        return new BooleanConditions();
    }

    /**
     * Create an instance of {@link RelationNodes }
     * 
     */
    public RelationNodes createRelationNodes() {
        return new RelationNodes();
    }

    /**
     * Create an instance of {@link ResComments }
     * 
     */
    public ResComments createResComments() {
        return new ResComments();
    }

    /**
     * Create an instance of {@link DoubleProp }
     * 
     */
    public DoubleProp createDoubleProp() {
        return new DoubleProp();
    }

    /**
     * Create an instance of {@link Parameters }
     * 
     */
    public Parameters createParameters() {
        return new Parameters();
    }

    /**
     * Create an instance of {@link StrProp }
     * 
     */
    public StrProp createStrProp() {
        return new StrProp();
    }

    /**
     * Create an instance of {@link ChunkRequest }
     * 
     */
    public ChunkRequest createChunkRequest() {
        // Returns a bare ChunkRequest. The overload that takes a value wraps an instance in the
        // ChunkRequest element declared by this registry.
        return new ChunkRequest();
    }

    /**
     * Create an instance of {@link StrListParams }
     * 
     */
    public StrListParams createStrListParams() {
        return new StrListParams();
    }

    /**
     * Create an instance of {@link IntListConditions }
     * 
     */
    public IntListConditions createIntListConditions() {
        return new IntListConditions();
    }

    /**
     * Create an instance of {@link IntListParams }
     * 
     */
    public IntListParams createIntListParams() {
        return new IntListParams();
    }

    /**
     * Create an instance of {@link BytesProp }
     * 
     */
    public BytesProp createBytesProp() {
        return new BytesProp();
    }

    /**
     * Create an instance of {@link DoubleConditions }
     * 
     */
    public DoubleConditions createDoubleConditions() {
        return new DoubleConditions();
    }

    /**
     * Create an instance of {@link ParameterizedNodes }
     * 
     */
    public ParameterizedNodes createParameterizedNodes() {
        // A new ParameterizedNodes has an empty list although the schema asks for at least one
        // parameterizedNode.
        return new ParameterizedNodes();
    }

    /**
     * Create an instance of {@link ParameterizedConditions }
     * 
     */
    public ParameterizedConditions createParameterizedConditions() {
        // Likewise, a new ParameterizedConditions holds no node items, below the schema minimum of
        // one.
        return new ParameterizedConditions();
    }

    /**
     * Create an instance of {@link DateCondition }
     * 
     */
    public DateCondition createDateCondition() {
        return new DateCondition();
    }

    /**
     * Create an instance of {@link Topology }
     * 
     */
    public Topology createTopology() {
        return new Topology();
    }

    /**
     * Create an instance of {@link IDs }
     * 
     */
    public IDs createIDs() {
        return new IDs();
    }

    /**
     * Create an instance of {@link LongCondition }
     * 
     */
    public LongCondition createLongCondition() {
        return new LongCondition();
    }

    /**
     * Create an instance of {@link LongProps }
     * 
     */
    public LongProps createLongProps() {
        return new LongProps();
    }

    /**
     * Create an instance of {@link IntCondition }
     * 
     */
    public IntCondition createIntCondition() {
        return new IntCondition();
    }

    /**
     * Create an instance of {@link CmdbContext }
     * 
     */
    public CmdbContext createCmdbContext() {
        return new CmdbContext();
    }

    /**
     * Create an instance of {@link ID }
     * 
     */
    public ID createID() {
        return new ID();
    }

    /**
     * Create an instance of {@link IntList }
     * 
     */
    public IntList createIntList() {
        return new IntList();
    }

    /**
     * Create an instance of {@link ParameterizedCondition }
     * 
     */
    public ParameterizedCondition createParameterizedCondition() {
        return new ParameterizedCondition();
    }

    /**
     * Create an instance of {@link ChunkInfo }
     * 
     */
    public ChunkInfo createChunkInfo() {
        return new ChunkInfo();
    }

    /**
     * Create an instance of {@link DoubleProps }
     * 
     */
    public DoubleProps createDoubleProps() {
        return new DoubleProps();
    }

    /**
     * Create an instance of {@link StrProps }
     * 
     */
    public StrProps createStrProps() {
        return new StrProps();
    }

    /**
     * Create an instance of {@link ShallowRelation }
     * 
     */
    public ShallowRelation createShallowRelation() {
        return new ShallowRelation();
    }

    /**
     * Create an instance of {@link DateProp }
     * 
     */
    public DateProp createDateProp() {
        return new DateProp();
    }

    /**
     * Create an instance of {@link BooleanProp }
     * 
     */
    public BooleanProp createBooleanProp() {
        return new BooleanProp();
    }

    /**
     * Create an instance of {@link Relation }
     * 
     */
    public Relation createRelation() {
        return new Relation();
    }

    /**
     * Create an instance of {@link StrListProps }
     * 
     */
    public StrListProps createStrListProps() {
        return new StrListProps();
    }

    /**
     * Create an instance of {@link XmlConditions }
     * 
     */
    public XmlConditions createXmlConditions() {
        return new XmlConditions();
    }

    /**
     * Create an instance of {@link BooleanProps }
     * 
     */
    public BooleanProps createBooleanProps() {
        return new BooleanProps();
    }

    /**
     * Create an instance of {@link XmlProp }
     * 
     */
    public XmlProp createXmlProp() {
        return new XmlProp();
    }

    /**
     * Create an instance of {@link IntConditions }
     * 
     */
    public IntConditions createIntConditions() {
        return new IntConditions();
    }

    /**
     * Create an instance of {@link DoubleParams }
     * 
     */
    public DoubleParams createDoubleParams() {
        return new DoubleParams();
    }

    /**
     * Create an instance of {@link com.hp.schemas.ucmdb._1.types.CI }
     * 
     */
    public CI createCI() {
        return new CI();
    }

    /**
     * Create an instance of {@link FloatProp }
     * 
     */
    public FloatProp createFloatProp() {
        return new FloatProp();
    }

    /**
     * Create an instance of {@link StrListCondition }
     * 
     */
    public StrListCondition createStrListCondition() {
        return new StrListCondition();
    }

    /**
     * Create an instance of {@link IntListCondition }
     * 
     */
    public IntListCondition createIntListCondition() {
        return new IntListCondition();
    }

    /**
     * Create an instance of {@link StrCondition }
     * 
     */
    public StrCondition createStrCondition() {
        return new StrCondition();
    }

    /**
     * Create an instance of {@link ShallowCI }
     * 
     */
    public ShallowCI createShallowCI() {
        return new ShallowCI();
    }

    /**
     * Create an instance of {@link StrListConditions }
     * 
     */
    public StrListConditions createStrListConditions() {
        return new StrListConditions();
    }

    /**
     * Create an instance of {@link IntListProps }
     * 
     */
    public IntListProps createIntListProps() {
        return new IntListProps();
    }

    /**
     * Create an instance of {@link XmlProps }
     * 
     */
    public XmlProps createXmlProps() {
        return new XmlProps();
    }

    /**
     * Create an instance of {@link TopologyMap }
     * 
     */
    public TopologyMap createTopologyMap() {
        return new TopologyMap();
    }

    /**
     * Create an instance of {@link BooleanParams }
     * 
     */
    public BooleanParams createBooleanParams() {
        return new BooleanParams();
    }

    /**
     * Create an instance of {@link CIs }
     * 
     */
    public CIs createCIs() {
        return new CIs();
    }

    /**
     * Create an instance of {@link CINode }
     * 
     */
    public CINode createCINode() {
        return new CINode();
    }

    /**
     * Create an instance of {@link BytesProps }
     * 
     */
    public BytesProps createBytesProps() {
        return new BytesProps();
    }

    /**
     * Create an instance of {@link FloatConditions }
     * 
     */
    public FloatConditions createFloatConditions() {
        return new FloatConditions();
    }

    /**
     * Create an instance of {@link DateProps }
     * 
     */
    public DateProps createDateProps() {
        return new DateProps();
    }

    /**
     * Create an instance of {@link ChunkKey }
     * 
     */
    public ChunkKey createChunkKey() {
        return new ChunkKey();
    }

    /**
     * Create an instance of {@link LongConditions }
     * 
     */
    public LongConditions createLongConditions() {
        return new LongConditions();
    }

    /**
     * Create an instance of {@link ShallowCompoundRelation }
     * 
     */
    public ShallowCompoundRelation createShallowCompoundRelation() {
        return new ShallowCompoundRelation();
    }

    /**
     * Create an instance of {@link IntProp }
     * 
     */
    public IntProp createIntProp() {
        return new IntProp();
    }

    /**
     * Create an instance of {@link ShallowCIs }
     * 
     */
    public ShallowCIs createShallowCIs() {
        // A new ShallowCIs holds no shallowCI items; the schema expects one or more.
        return new ShallowCIs();
    }

    /**
     * Create an instance of {@link XmlCondition }
     * 
     */
    public XmlCondition createXmlCondition() {
        return new XmlCondition();
    }

    /**
     * Create an instance of {@link DoubleCondition }
     * 
     */
    public DoubleCondition createDoubleCondition() {
        return new DoubleCondition();
    }

    /**
     * Create an instance of {@link LongProp }
     * 
     */
    public LongProp createLongProp() {
        // A new LongProp has value null. Marshalling it straight away writes value as xsi:nil, and
        // getValue() returns null.
        return new LongProp();
    }

    /**
     * Create an instance of {@link BytesParams }
     * 
     */
    public BytesParams createBytesParams() {
        return new BytesParams();
    }

    /**
     * Create an instance of {@link FloatProps }
     * 
     */
    public FloatProps createFloatProps() {
        return new FloatProps();
    }

    /**
     * Create an instance of {@link ParameterizedNode }
     * 
     */
    public ParameterizedNode createParameterizedNode() {
        // A new ParameterizedNode has both required fields null. JAXB leaves out null elements
        // that are not nillable, so both setters must be called before the output matches the
        // schema.
        return new ParameterizedNode();
    }

    /**
     * Create an instance of {@link RelationNode }
     * 
     */
    public RelationNode createRelationNode() {
        return new RelationNode();
    }

    /**
     * Create an instance of {@link DateParams }
     * 
     */
    public DateParams createDateParams() {
        return new DateParams();
    }

    /**
     * Create an instance of {@link LongParams }
     * 
     */
    public LongParams createLongParams() {
        return new LongParams();
    }

    /**
     * Create an instance of {@link IntListProp }
     * 
     */
    public IntListProp createIntListProp() {
        // A new IntListProp starts with intValues null, which marshals as an xsi:nil element.
        return new IntListProp();
    }

    /**
     * Create an instance of {@link IntProps }
     * 
     */
    public IntProps createIntProps() {
        return new IntProps();
    }

    /**
     * Create an instance of {@link Relations }
     * 
     */
    public Relations createRelations() {
        // The schema requires at least one relation element, but a new Relations has none; add
        // items before marshalling.
        return new Relations();
    }

    /**
     * Create an instance of {@link FloatParams }
     * 
     */
    public FloatParams createFloatParams() {
        return new FloatParams();
    }

    /**
     * Create an instance of {@link ShallowRelations }
     * 
     */
    public ShallowRelations createShallowRelations() {
        // The same one-or-more rule applies to ShallowRelations, which also starts empty.
        return new ShallowRelations();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChunkRequest }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.hp.com/ucmdb/1/types", name = "ChunkRequest")
    public JAXBElement<ChunkRequest> createChunkRequest(ChunkRequest value) {
        // The null scope makes this a global element, so it can be the root of a marshalled
        // document. Because the declared type is ChunkRequest.class, a subclass value is written
        // with an xsi:type attribute.
        return new JAXBElement<ChunkRequest>(_ChunkRequest_QNAME, ChunkRequest.class, null, value);
    }

}
