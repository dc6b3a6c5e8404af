package com.obvetix.gmgapi.retrofit.beans;

/**
 * A platform from the platforms list: the same Code, Name and IsSelected shape as a search facet.
 */
public class Platform extends PlatformFacet {
}
