/* Stand-in for the LeadBolt SDK's com.norbevex.ResourceLoader, which no registry serves: only its class loader is used. */
package com.norbevex;

public class ResourceLoader {
}
