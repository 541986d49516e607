/*
 * Adds nothing to ReqData; instances carry only what ReqData's no-argument constructor sets up.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class CommonReq extends ReqData {

}
