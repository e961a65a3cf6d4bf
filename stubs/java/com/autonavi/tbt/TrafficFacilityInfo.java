// Stand-in for the navigation engine's TrafficFacilityInfo (com.autonavi.tbt; absent from the served
// library): a listener argument type that the stand-in navigation never reports, so it carries no data.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
