package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.map.MapFactory;
import com.hp.ov.activator.mwfm.component.builtin.map.Mapper;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps string data to a designated string according to a set of
 * rules.
 * <p>
 * Parameters for this action are as follows:
 * <p>
 * <table border="1">
 * <tr bgcolor="#FFFFC8">
 * <th>Parameter Name</th>
 * <th>Description</th>
 * </tr>
 * <tr>
 * <td>map_var</td>
 * <td>The name of the map structure</td>
 * </tr>
 * <tr>
 * <td>**</td>
 * <td>A set of rules that define the mappings.  The rules take the form
 *     of <em>key=value</em>.</td>
 * </tr>
 * </table>
 * <p>
 * <table border=1>
 * <tr>
 * <th bgcolor="#FFFFC8">Return Name</th>
 * <th bgcolor="#FFFFC8">Description</th>
 * </tr>
 * <tr><td colspan=3>none</td></tr>
 * </table>
 * <p>
 * For example, the following definition maps WAN low-speed interface types to
 * LOW and high-speed interface types to HIGH:
 * <p>
 * <pre><code>
 *
 * <state name="MapDataExample">
 *    <init>
 *       <init_item name="service_id">12345</init_item>
 *    </init>
 *    <nodes>
 *       <node name="MapInterfaceTypeRanking">
 *          <out_action action="BASE::Map">
 *             <constant name="map_var">dslfc_GLOBAL_InterfaceTypeRanking</constant>
 *             <constant name="dial*">low</constant>
 *             <constant name="serial*">low</constant>
 *             <constant name="BRI">low</constant>
 *             <constant name="CH*">low</constant>
 *             <constant name="T1*">high</constant>
 *          </out_action>
 *       </node>
 *    </nodes>
 *    <transitions>
 *       <trans from="MapInterfaceTypeRanking" to="NEXT_TRANS_IN_NAME_SEQ"/>
 *    </transitions>
 * </state>
 * </code></pre>
 */
public class MapData extends WFProcessNode {
	public final static String MAP_VAR = "map_var";

	/**
	 * Configures and initializes the map action with a set of rules.
	 *
	 * @param config The parameter block as defined in the configuration file
	 * @exception WFConfigException if the parameters are not configured properly
	 */
	public void init(HashMap config) throws WFConfigException {
		this.config = config;

		if (config.get(MAP_VAR) == null) {
			String eStr = MessageFormat.format(MsgHandler.getString("326", "Required action parameter {0} missing"), MAP_VAR);
			throw new WFConfigException(eStr);
		}
	}

	/**
	 * Executes when the node is entered.
	 */
	public void nodeEntered() throws WFException {
		// Associate keys here
		Set set = config.keySet();
		Map map = new MapFactory(config, context).getMap();
		new Mapper(config, context).map(map, set);
	}
}
