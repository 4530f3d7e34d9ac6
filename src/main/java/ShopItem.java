import javax.microedition.lcdui.Image;

/**
 * One item on sale. Every item shows the same blank icon, since the item art is missing.
 */
public class ShopItem {
	Image icon;
	String name;
	int buyPrice, sellPrice;
	
	ShopItem(String name, int buyPrice, int sellPrice) {
		try { icon = Image.createImage("/icon.png"); } catch (Exception e) {}
		this.name=name; this.buyPrice=buyPrice; this.sellPrice=sellPrice;
	}
}
