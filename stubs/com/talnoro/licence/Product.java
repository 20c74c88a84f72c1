// Stand-in for the host program's product information: only the members this plug-in calls.
package com.talnoro.licence;

/**
 * The running product.
 */
public class Product {

	private static final Product s_product = new Product();

	private Product() {
	}

	public static Product getProduct() {
		return s_product;
	}

	/** @return false: this program is not started from a container */
	public boolean startedFromContainer() {
		return false;
	}
}
