/*
 * A concrete AbstractHcHttpClient that adds nothing to its parent.
 */
package com.misarix.dx.http;

public class DefaultClient extends AbstractHcHttpClient{

}
