/*
 * Four value categories: numeric, string, timestamp and date.
 */
package com.tornevo.ncp.common.dao.storedprocedure.support;

public enum DataTypesEnum {
    NUMERIC,
    STRING,
    TIMESTAMP,
    DATE
}
