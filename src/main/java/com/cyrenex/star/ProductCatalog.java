/*
 * Fixed table of six purchasable gem packs, each holding a gem amount, a price label for display
 * and a store product id.
 */
package com.cyrenex.star;

public interface ProductCatalog {

	static class Product {
		public Product(int gems, String priceLabel, String productId) {
			super();
			this.gems = gems;
			this.priceLabel = priceLabel;
			this.productId = productId;
		}
		public int gems;
		public String priceLabel;
		public String productId;
	}
	
	/**
	 * Ordered by price from 0.99 to 15.99 dollars, with gems rising from 30 to 888.
	 */
	public static final Product[] PRODUCTS = {
		new Product(30, "$0.99", "com.emoji.iab.android.gold1"),
		new Product(68, "$1.99", "com.emoji.iab.android.gold2"),
		new Product(118, "$2.99", "com.emoji.iab.android.gold3"),
		new Product(228, "$4.99", "com.emoji.iab.android.gold4"),
		new Product(500, "$10.99", "com.emoji.iab.android.gold5"),
		new Product(888, "$15.99", "com.emoji.iab.android.gold6"),
	};
}
