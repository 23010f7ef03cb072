/*
 * Pairs the output stream of an execution with its status code.
 */
package com.drarenor.app.service;

import java.io.OutputStream;

@Deprecated
public class  DWResponse{

    private OutputStream executeResult;
    private int status;

    public DWResponse(OutputStream executeResult, int status){
        this.executeResult =executeResult;
        this.status=status;
    }

    public OutputStream getExecuteResult(){
        return this.executeResult;
    }

    /**
     * Uses the stream's own toString, so text comes back only for streams that print their
     * contents, such as ByteArrayOutputStream.
     */
    public String getExecuteResultAsString(){
       return this.executeResult.toString();
    }

    public int getStatus(){
        return this.status;
    }

}
