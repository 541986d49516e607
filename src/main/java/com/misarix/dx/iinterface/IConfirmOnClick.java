/*
 * Callback taking one Object value; implementers decide its meaning.
 */
package com.misarix.dx.iinterface;

/**
 * 确定
 *
 */
public interface IConfirmOnClick {

        public void onConfirmOK(Object value);
}
