package com.misarix.dx.dx.qiao.data;

/**
 * An entry of a club-activity order; the screen keeps a list of them but reads no field.
 */
public class ComfirmOrderInfo {
}
