/*
 * Concrete transformer that inherits the no-op transformPage, leaving pages untransformed.
 */
package com.braneza.voguemini.view.xbanner.transformers;

public class DefaultPageTransformer extends BasePageTransformer {
}
