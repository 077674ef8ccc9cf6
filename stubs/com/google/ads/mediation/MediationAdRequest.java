/* Stand-in for the ad SDK's com.google.ads.mediation.MediationAdRequest, which no registry serves: what the app's request carries; it carries nothing here. */
package com.google.ads.mediation;

/**
 * Empty here, unlike the SDK's request, which carries targeting details such as keywords.
 */
public class MediationAdRequest {
}
