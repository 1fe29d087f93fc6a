// Stand-in for the GREE wallet SDK's item of a payment; nothing here reads what it is given.
package net.gree.asdk.api.wallet;

public class PaymentItem {
	public PaymentItem(String itemId, String itemName, double unitPrice, int quantity) {}
	public void setDescription(String description) {}
	public void setImageUrl(String imageUrl) {}
}
