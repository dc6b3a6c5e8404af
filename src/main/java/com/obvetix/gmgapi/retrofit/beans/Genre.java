package com.obvetix.gmgapi.retrofit.beans;

/**
 * A genre from the genres list: the same Code, Name and IsSelected shape as a search facet.
 */
public class Genre extends GenreFacet {
}
