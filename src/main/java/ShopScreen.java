/*
 * Draws a shop list into an off-screen image and lets the player move through it, buy and sell
 * stat upgrades, pay an entry fee or leave. The list has a header with money and entry fee, a
 * first and second group of item rows under two group headers, and two centred action lines at the
 * end. keyReleased is the only input path: it moves the cursor, scroll offset, selected item and
 * action, changes player stats and money, and then calls rebuildBuffer. The highlight is part of
 * the image, so every change needs that rebuild. paint copies a scrolled window of the image,
 * continues its stripe pattern below it, and overlays the buy/sell popup (mode 1) or the
 * not-enough-money popup (mode 2).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends Canvas { // Options & Shop
	
	private Bomberman game;
	private TextRenderer r;
	/**
	 * cursor counts 22-pixel rows of the buffer. Row 1 is the entry fee line, and rows 2 and
	 * firstGroupCount+3 are group headers that the cursor skips. scrollOffset is in rows, mode
	 * picks list, buy/sell popup or money popup, and option is the popup row.
	 */
	private int cursor=1, option, scrollOffset, mode;
	private Image buffer;
	/**
	 * The constructor later rebuilds this array, so index 9 no longer holds the loaded ninth
	 * string.
	 */
	private String[] texts = Bomberman.loadStrings(3);
	private int[] level;
	/**
	 * action is -1 on an item row, 0 on the entry fee row, and 2 or 3 on the two bottom lines.
	 */
	private int currentItem, action;
	/**
	 * isOdd keeps the parity of the last stripe line drawn into the buffer, so paint can carry the
	 * pattern on below the image.
	 */
	private boolean isOdd, stripeOdd;
	
	public ShopScreen() {
		setFullScreenMode(true);
		this.game = Bomberman.getMidlet();
		this.r = Bomberman.renderer;
		// The height allows one 22-pixel row for each item plus seven more rows; 8 items give
		// 22*15 = 330 pixels.
		try { buffer = Image.createImage(getWidth(), 22*(Bomberman.state.items.length+2+3+2)); } catch (Exception e) {}
		// This first build runs before texts is rebuilt; the indices it uses (0–3, 7, 8) keep
		// their values.
		rebuildBuffer();
		// Copies all entries except the last two, then puts texts[10] into slot 9, which the mode
		// 2 popup uses as its title.
		String[] temp = new String[texts.length-1];
		for (int i=0;i<texts.length-2;i++) temp[i]=texts[i];
		temp[9]=texts[10];
		texts=temp;
	}
	
	private void rebuildBuffer() {
		// The order of level follows the item indices used by the buy and sell code in
		// keyReleased; it shows each stat as a step count, e.g. stamina 30 gives level 3.
		level = new int[Bomberman.state.items.length];
		level[0] = Bomberman.state.player.stamina/10;
		level[1] = Bomberman.state.player.bombs-1;
		level[2] = Levels.level-1;
		level[3] = Bomberman.state.player.armor;
		level[4] = Bomberman.state.player.energy/10;
		level[5] = Bomberman.state.player.health/10;
		level[6] = Bomberman.state.player.speed-1;
		level[7] = Bomberman.state.player.range;
		
		// build stripes
		Graphics g = buffer.getGraphics();
		// Even lines are blue and odd lines dark, and isOdd ends up with the parity of the bottom
		// line.
		for (int i=0;i<buffer.getHeight();i++) {
			if (i%2==0) {
				g.setColor(9,28,46);
				isOdd=false;
			}
			else {
				g.setColor(10,10,10);
				isOdd=true;
			}
			g.drawLine(0,i,getWidth(),i);
		}
		
		// selection rect
		g.setColor(142,155,221);
		// The highlight is drawn before the 44-pixel shift, so it lines up with row cursor*22;
		// cursor 3 puts it at y 65, behind the first item row.
		g.fillRect(0,cursor*22-1,getWidth(),22);
		
		drawButton(texts[7], 0,0, g);
		r.drawRight("$"+Bomberman.state.player.money, g, getWidth()-3, 16);
		// The entry fee line is bright only while the cursor is on row 1.
		if (cursor == 1) r.draw(texts[8]+" "+Bomberman.state.entryFee+"$", g, 5, 36);
		else r.drawDim(texts[8]+" "+Bomberman.state.entryFee+"$", g, 5, 36);
		// From here on, rows are drawn 44 pixels (two rows) down, so first-group item i lands on
		// buffer row i+3 and second-group item i on row i+4.
		g.translate(0,44);
		
		drawButton(texts[0], 0, 0, g);
		
		drawButton(texts[1], 0, 22*(Bomberman.state.firstGroupCount+1), g);
		
		// The two action lines sit on rows firstGroupCount+secondGroupCount+4 and +5, the same
		// cursor values that set action to 2 and 3.
		if (cursor == (Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+4)) r.draw(texts[3], 
			g, (getWidth()-r.stringWidth(texts[3]))/2,22*(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+2)+12+2);
		else r.drawDim(texts[3], g, 
			(getWidth()-r.stringWidth(texts[3]))/2,22*(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+2)+12+2);
		if (cursor == (Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+4+1)) r.draw(texts[2], 
			g, (getWidth()-r.stringWidth(texts[2]))/2,22*(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+3)+12+2);
		else r.drawDim(texts[2], g, 
			(getWidth()-r.stringWidth(texts[2]))/2,22*(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+3)+12+2);
		
		// draw the items
		for (int i=0;i<Bomberman.state.firstGroupCount;i++) {
			drawItemRow(1, 22*(i+1), Bomberman.state.items[i], g, i);
		}
		for (int i=Bomberman.state.firstGroupCount;i<Bomberman.state.items.length;i++) {
			drawItemRow(1, 22*(i+2), Bomberman.state.items[i],g, i);
		}
		
		g.translate(0,-22*3);
	}
	
	/**
	 * x is not used; the framed bar always spans the full width at height y.
	 */
	private void drawButton(String s, int x, int y, Graphics g) {
		g.setColor(37,93,141);
		g.drawRect(0,y,getWidth(),20);
		g.setColor(10,10,10);
		g.drawRect(1,y+1,getWidth()-2,18);
		g.setColor(13,41,65);
		g.fillRect(2,y+2,getWidth()-3,17);
		r.draw(s,g,4,y+3+12);
	}
	
	/**
	 * Only the selected item row is drawn bright. The action == -1 test
	 * keeps the action rows inside the cursor range from lighting an item.
	 */
	private void drawItemRow(int x, int y, ShopItem s, Graphics g, int index) {
		g.drawImage(s.icon,1,y,Graphics.TOP|Graphics.LEFT);
		if ((currentItem==index)&&(cursor>=3)&&(cursor<(1+Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+3))&&(action==-1)) {
			r.draw(s.name,g,23,y+11);
			r.draw("$"+s.buyPrice+"\\"+s.sellPrice,g,23,y+21);
			r.drawRight(""+level[index],g,getWidth()-5,y+2+11);
		} else {
			r.drawDim(s.name,g,23,y+11);
			r.drawDim("$"+s.buyPrice+"\\"+s.sellPrice,g,23,y+21);
			r.drawRightDim(""+level[index],g,getWidth()-5,y+2+11);
		}
	}
	
	protected final void paint(Graphics g) {
		g.setColor(0,0,0);
		g.fillRect(0,0,getWidth(),getHeight());
		// Shifts the image up by scrollOffset rows so the selected part is on screen.
		g.translate(0,-scrollOffset*22);
		g.drawImage(buffer,0,0,Graphics.TOP|Graphics.LEFT);
		g.translate(0,scrollOffset*22);
		
		// fill with in-position stripes
		int h = getHeight() - (buffer.getHeight()-scrollOffset*22);
		// If the buffer's last line was dark (isOdd true), the filler starts with blue, so the
		// stripes keep alternating.
		stripeOdd = isOdd;
		for (int i=0;i<h;i++) {
			if (stripeOdd) {
				g.setColor(9,28,46);
				stripeOdd=false;
			}
			else {
				g.setColor(10,10,10);
				stripeOdd=true;
			}
			g.drawLine(0,getHeight()-h+i,getWidth(),getHeight()-h+i);
		}
		
		// draw popup
		if (mode == 1) {
			int w = this.maxWidth(Bomberman.state.items[currentItem].name);
			// Popups are 88 pixels tall and centred, and their width is the widest text plus 10.
			drawPopup(mode, g, (getWidth()-(w+10))/2, (getHeight()-88)/2);
		}
		if (mode == 2) {
			int w = this.maxWidth(texts[9]);
			drawPopup(mode, g, (getWidth()-(w+10))/2, (getHeight()-88)/2);
		}
	}
	
	private int maxWidth(String title) {
		int max = r.stringWidth(title);
		int w1 = r.stringWidth(texts[4]);
		int w2 = r.stringWidth(texts[5]);
		int w3 = r.stringWidth(texts[6]);
		if (max < w1) { max = w1; }
		if (max < w2) { max = w2; }
		if (max < w3) { max = w3; }
		return max;
	}
	
	private void drawPopup(int type, Graphics g, int x, int y) {

		String title=null;
		
		if (type == 1) title = Bomberman.state.items[currentItem].name;
		if (type == 2) title = texts[9];
		
		int w0 = r.stringWidth(title);
		int w1 = r.stringWidth(texts[4]);
		int w2 = r.stringWidth(texts[5]);
		int w3 = r.stringWidth(texts[6]);
		
		int w = this.maxWidth(title);
		
		g.setColor(37,93,141);
		g.drawRect(x,y,w+10-1,87);
		g.setColor(13,41,65);
		g.fillRect(x+1,y+1,w+10-2,86);
		g.setColor(100,100,150);
		// The highlight bar sits one row below the title for each option step; option 0 gives
		// y+23.
		g.fillRect(x+1,y+1+22*(option+1),w+10-2,20);
		
		r.draw(title,g,x+(w+10-w0)/2,y+12+4);
		if (type == 1) {
			r.draw(texts[4],g,x+(w+10-w1)/2,y+22+12+4);
			r.draw(texts[5],g,x+(w+10-w2)/2,y+22*2+12+4);
			r.draw(texts[6],g,x+(w+10-w3)/2,y+22*3+12+4);
		}
		if (type == 2) {
			r.draw(texts[6],g,x+(w+10-w3)/2,y+22+12+4);
		}
	}
	
	public final void keyReleased(int i) {
		if (game.isDownKey(i)) {
			if (mode == 0) {
				if (cursor <= 4+Bomberman.state.items.length+2-1) {
					cursor++;
					boolean skipped=false;
					if (cursor==0) cursor++;
					// Group header rows are stepped over, and skipped records this so the view
					// scrolls by two rows instead of one.
					if (cursor==2) { cursor++; skipped=true; }
					if (cursor==1+Bomberman.state.firstGroupCount+2) { cursor++; skipped=true; }
					if (cursor==Bomberman.state.items.length+6) { cursor=1; scrollOffset=0; }
					
					if ((getHeight()-22)<buffer.getHeight()) {
						// (getHeight()-22)/22 is the number of rows kept visible; on a 200-pixel
						// screen that is 8, so reaching cursor 8 at offset 0 scrolls to 1.
						if (cursor >= scrollOffset+(getHeight()-22)/22) {
							scrollOffset++;
							if (skipped) { scrollOffset++; }
						}
					}
					
					if ((cursor==1)||(cursor==Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+3)||(cursor==(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+4))) {
						if (cursor==1) action=cursor-1;
						if (cursor==(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+3)) action=2;
						if (cursor==(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+4)) action=3;
					}
					else action=-1;
					// First-group rows start at cursor 3, so cursor 3 selects item 0.
					if ((cursor<=1+Bomberman.state.firstGroupCount+1)&&(cursor>=3)) {
						currentItem = cursor-1-2;
					}
					// Second-group rows sit one row lower because of the extra header, so cursor
					// firstGroupCount+4 selects item firstGroupCount.
					if ((cursor<=Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+2)&&(cursor>=Bomberman.state.firstGroupCount+2+2)) {
						currentItem = cursor-1-1-2;
					}
					
					rebuildBuffer();
				}
			}
			if (mode == 1) {
				// The buy/sell popup cycles through three rows; row 2 changes nothing and only
				// closes the popup.
				if (option<2) option++; else option=0;
			}
			if (mode == 2) {
				if (option<1) option++; else option=0;
			}
		}
		if (game.isUpKey(i)) {
			if (mode == 0) {
				if (cursor>0) {
					cursor--;
					if (cursor == 0) {
						// Moving up from row 1 wraps to the last action line and scrolls so that
						// row sits at the bottom of the view.
						cursor = 3+Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+2;
						scrollOffset=cursor-(getHeight()-22)/22;
						if (scrollOffset<0) scrollOffset=0;
					}
					if (cursor == 2) { cursor--; }
					if (cursor == 1+Bomberman.state.firstGroupCount+2) { cursor--; }
					
					if ((getHeight()-22)<buffer.getHeight()) {
						// When the cursor moves above the view, the view scrolls up to put the
						// cursor on the top row.
						if (cursor < scrollOffset) {
							scrollOffset=cursor;
						}
					}
					
					if ((cursor==1)||(cursor==Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+3)||(cursor==(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+4))) {
						if (cursor==1) action=cursor-1;
						if (cursor==(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+3)) action=2;
						if (cursor==(Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+4)) action=3;
					}
					else action=-1;
					if ((cursor<=1+Bomberman.state.firstGroupCount+1)&&(cursor>=3)) {
						currentItem = cursor-1-2;
					}
					if ((cursor<=Bomberman.state.firstGroupCount+Bomberman.state.secondGroupCount+1+2)&&(cursor>=Bomberman.state.firstGroupCount+2+2)) {
						currentItem = cursor-1-1-2;
					}
					
					rebuildBuffer();
				}
			}
			if (mode == 1) {
				if (option>0) option--; else option=2;
			}
			if (mode == 2) {
				if (option>0) option--; else option=1;
			}
		}
		if (game.isFireKey(i)) {
			if (mode==0) {
				if (action==-1) {
					mode=1;
				}
				else {
					if (action == 0) {
						// Entry needs enough money, but no money is taken here.
						if (Bomberman.state.player.money >= Bomberman.state.entryFee) {
							Bomberman.nextScreen=7;
							game.showMenu();
						}
					}
					if (action == 2) {
						Bomberman.state.finish();
						Bomberman.nextScreen=88;
						game.showMenu();
					}
					if (action == 3) {
						Bomberman.nextScreen=0;
						game.showMenu();
					}
				}
			}
			
			else if (mode==1) {
				if (option == 0) {
					int item = currentItem;
					// Each item index maps to one player stat. The stat is raised only while the
					// new value stays below its cap, and money is taken only if a stat changed.
					// E.g. stamina 30 with cap 50 becomes 40, but 40 stays 40 because 50 is not
					// below 50.
					if (Bomberman.state.player.money >= Bomberman.state.items[item].buyPrice) {
						// manually change level, within range, decrement money
						boolean b = false;
						PlayerState p = Bomberman.state.player;
						if (item==1&&p.bombs-1+1<p.bombCap) { p.bombs++; b=true; }
						if (item==2&&Levels.level-1+1<Levels.maxLevel) {Levels.level++; b=true;}
						// Raising a pool stat also refills its remaining amount to the new
						// maximum.
						if (item==0&&p.stamina+10<p.staminaCap) { p.stamina+=10; p.staminaLeft=p.stamina; b = true; }
						if (item==3&&p.armor+1<p.armorCap) { p.armor++; b = true; }
						if (item==6&&p.speed+1<p.speedCap) { p.speed++; b = true; }
						if (item==5&&p.health+10<p.healthCap) { p.health+=10; p.healthLeft=p.health; b = true; }
						if (item==7&&p.range+1<p.rangeCap) { p.range++; b = true; }
						if (item==4&&p.energy+10<p.energyCap) { p.energy+=10; p.energyLeft=p.energy; b = true; }
						if (b) { p.money-=Bomberman.state.items[item].buyPrice; }
					}
					else mode=2; //money not enough
				}
				if (option == 1) {
					int item = currentItem;
					// manually change level, within range, increment money
					boolean b = false;
					// Selling lowers a stat only above its floor, so bombs and speed stay at least
					// 1 and range at least 4. Stamina and health go down only while above 10, and
					// energy only while above 20. The sell price is paid only if something
					// changed.
					if (item==1&&Bomberman.state.player.bombs-1>0) { Bomberman.state.player.bombs--; b=true; }
					if (item==2&&Levels.level-1>0) {Levels.level--; b=true;}
					if (item==0&&Bomberman.state.player.stamina>10) { Bomberman.state.player.stamina-=10; Bomberman.state.player.staminaLeft=Bomberman.state.player.stamina;b = true; }
					if (item==3&&Bomberman.state.player.armor>0) {Bomberman.state.player.armor--; b = true; }
					if (item==6&&Bomberman.state.player.speed>1) {Bomberman.state.player.speed--; b = true; }
					if (item==5&&Bomberman.state.player.health>10) {Bomberman.state.player.health-=10; Bomberman.state.player.healthLeft=Bomberman.state.player.health;b = true; }
					if (item==7&&Bomberman.state.player.range>4) {Bomberman.state.player.range--; b = true; }
					if (item==4&&Bomberman.state.player.energy>20) {Bomberman.state.player.energy-=10; Bomberman.state.player.energyLeft=Bomberman.state.player.energy;b = true; }
					if (b) { Bomberman.state.player.money+=Bomberman.state.items[item].sellPrice; }
				}
				// Since mode was set to 2 when money was short, the mode==1 check keeps that popup
				// open; otherwise the list comes back.
				option=0;
				if (mode==1) mode = 0;
				rebuildBuffer();
			}
			else if (mode==2) {
				// Option 0 of the money popup switches to screen 2; the other option just closes
				// the popup.
				if (option == 0) {
					Bomberman.nextScreen=2;
					game.showMenu();
				}
				
				option=0;
				if (mode==2) mode = 0;
				rebuildBuffer();
			}
		}
		if (game.isLeftSoftKey(i)) {
			Bomberman.state.finish();
			Bomberman.nextScreen=88;
			game.showMenu();
		}
		// The right soft key returns to the menu without changing nextScreen.
		if (game.isRightSoftKey(i)) {
			game.showMenu();
		}
		repaint();
	}
}
