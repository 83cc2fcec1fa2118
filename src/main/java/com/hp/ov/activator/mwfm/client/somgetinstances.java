package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.som.model.Product;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the SOMGetInstances mwfm client command.
 * <p>
 */
public class somgetinstances implements MwfmToolCmd {
    /**
     * Process a SOMGetInstances command.
     *
     * @param wfmgr an instance of WFManager to process the command
     * @param stdArgInfo a {@link StdArgInfo StdArgInfo} object
     * @return  an unix status code for the process exit
     * @throws RemoteException if a problem communicating with the server
     * @throws WFException if a problem occurred while processing the command.
     * <p>
     * @see com.hp.ov.activator.mwfm.client.MwfmToolCmd
     * @see com.hp.ov.activator.mwfm.WFManager
     *
     */
    public int cmd(WFManager wfmgr, StdArgInfo stdArgInfo)
    throws RemoteException, WFException {

        int currentArg = 0;
        String[] args = stdArgInfo.getArgs();

        // No arguments prints usage and exits 1. Missing options later only print an error.
        if (args.length == 0) {
            usage();
            return (1);
        }

        String serviceIds = null;
        // -serviceIds must come before -all when both are given.
        if (args.length > (currentArg + 1) &&
                args[currentArg].equals("-serviceIds")) {
            serviceIds = args[currentArg + 1];
            currentArg += 2;
        }
        
        boolean getAll = false;
        if (args.length > (currentArg) &&
                args[currentArg].equals("-all")) {
            getAll = true;
            currentArg += 1;
        }
        
        if (serviceIds == null && getAll == false) {
            System.err.println(MsgHandler.getString("4147", "No parameters specified. Either '-serviceIds' or '-all' must be specified."));
            return(1);
        }

        ServiceOrderManagement som = wfmgr.getSOM();
        List instances = null;
        
        // When both options are given, -all wins and the service id list is not used.
        if (getAll) {
            instances = som.getAllInstances();
        } else {
            // The value is a comma-separated list, e.g. "a,b" gives two lookups. Empty items
            // between commas are looked up as empty ids.
            String[] serviceIdStrings = serviceIds.split(",");
            instances = new ArrayList();
            for(String currentService: serviceIdStrings) {
                Product prod = som.getInstance(currentService);

                if (prod != null) {
                    instances.add(prod);
                } else {
                    System.err.println(MessageFormat.format(
                        MsgHandler.getString("4148","No matches found for Service ID: {0}"),
                        new Object []{ currentService }));
                }
            }
        }
        
        // Each product prints its own details, followed by a separator line.
        for(Product product: (List<Product>)instances) {
            product.dump();

            System.out.println("================================================================");
        }
        return (0);
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("4149",
                                                                     "usage: SOMGetInstances {0} [-all] [-serviceIds]"),
                                                new Object[] { mwfmtool.getStdArgUsage() }));
    }
}
