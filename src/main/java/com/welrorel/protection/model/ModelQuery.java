package com.welrorel.protection.model;

/**
 * A query over the collected facts; only its type is used.
 */
public class ModelQuery {
}
