/*
 * A LitePal row: each public field maps to a column, and DataSupport gives the class its save and
 * query methods.
 */
package com.bradetro.frame.moudle.dblayer;

import org.litepal.crud.DataSupport;

/**
 * One request to the server and its reply or error, as DataHttpHistory writes it.
 */
public class TableHttpHistory extends DataSupport {
    public String url;
    public String header;
    public String params;
    public String exjson;
    public String responce;
    public String error;
    public String logicError;
    public String uid;
    public long time;
    public String timeShow;
    public String oneTag;
}
