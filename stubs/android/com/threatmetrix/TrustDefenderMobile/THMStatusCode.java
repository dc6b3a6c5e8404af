// Stand-in for ThreatMetrix TrustDefenderMobile's THMStatusCode (not obtainable): the status the
// stand-in profiler answers.
package com.threatmetrix.TrustDefenderMobile;

public enum THMStatusCode {
    THM_OK
}
