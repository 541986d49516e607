/*
 * Request type that adds no parameters of its own; all its behaviour comes from ReqData.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class UpdateReq extends ReqData{
}
