/*
 * Implements a clickable, optionally draggable rectangular widget that keeps a linked list of
 * child widgets, so the widgets form a tree. Pointer events enter through the checkAllFor* methods
 * at the root. Each one hit-tests this widget, runs its handler, then recurses into each child.
 * For children flagged relative, it shifts the coordinates by this widget's x and y, matching the
 * Graphics.translate that paintAll uses. Buttons joined by addDependent form a circular ring in
 * which activating one deactivates the others.
 */
package steam;

import java.awt.Color;
import java.awt.Graphics;

public class steamButton implements ChIfActive{

	public steamButton(){
	}
	public steamButton(String n,int xx,int yy,int DX,int DY){
		name=n;
		x=xx;y=yy;dx=DX;dy=DY;
	}
	public doingAction theModel=null;
	public doingAction theMovingModel=null;
	public doingAction theDragModel=null;
	public doingAction theUpModel=null;
	public doingAction theModelWhenActive=null;
	public boolean hasChanged;
	public boolean relative=false;
	public boolean active(){return active;}
	public steamButton hideSubButtons(){
		if(other!=null){
			// Moves the child list into saved so that painting and event dispatch skip it until
			// showSubButtons puts it back.
			saved=other;
			other=null;
		}
		return this;
	}
	public steamButton showSubButtons(){
		if(other==null)
			other=saved;
		return this;
	}

	/**
	 * Appends sb at the tail of the child list, where o1 ends on the last node; the same button
	 * can be added more than once.
	 */
	public steamButton addButton(steamButton sb){
		if(this.other==null){
			other=new linkSteamButton();
			other.theSteamButton=sb;
		} else {
			linkSteamButton o=other,o1=other;
			while(o.next!=null){
				o1=o.next;
				o=o.next;
			}
			o1.next=new linkSteamButton();
			o1.next.theSteamButton=sb;
		}
		return this;
	}
	public steamButton removeButton(steamButton sb){
		// Unlinks every node holding sb, compared by identity; pre only advances past kept nodes,
		// so consecutive matches are all removed.
		linkSteamButton iterator=other,pre=other;
		while(iterator!=null)
		{
			if(iterator.theSteamButton==sb)
			{
				if(iterator==other)
				{
					other=iterator.next;
				}else
				{
					pre.next=iterator.next;
				}
			}else
				pre=iterator;//记录前一态;
			iterator=iterator.next;
		}
		return this;
	}

	public steamButton addDependent(steamButton sb)//建立相互纠缠的模型
	{
		// Finds the node whose dependent points back to this, which is the end of this ring, and
		// does the same for sb, then splices the two rings into one. Example: A and B alone give
		// A→B→A; adding C to A finds B as A's predecessor and yields A→B→C→A.
		steamButton s1=null;
		if(this.dependent==null)
			s1=this;
		else
			for(s1=this.dependent;!(s1.dependent==this);s1=s1.dependent);
		steamButton s2=null;
		if(sb.dependent==null)
			s2=sb;
		else
			for(s2=sb.dependent;!(s2.dependent==sb);s2=s2.dependent);
		s1.dependent=sb;
		s2.dependent=this;
		return this;
	}

	public steamButton paint(Graphics g){//绘画功能，只需提供画笔即可
		Color nowColor=g.getColor();
		g.setColor(backColor);
		// The background strip is always 18 pixels tall whatever dy is, and the name's baseline
		// sits 15 pixels below y.
		g.fillRect(x,y,dx,18);
		g.setColor(myColor);
		if(active)
			g.setColor(activeMyColor);
		else
			g.setColor(myColor);
		g.drawString(name,x,y+15);
		if(draggable!=null&&draggable.active())
			g.drawRect(x,y,dx,dy);
		g.setColor(nowColor);
		return this;
	}
	public void paintAllClean(Graphics g)
	{
		// Unlike paintAll, children are drawn with paint only, so grandchildren are not drawn.
		linkSteamButton now=other;
		this.paint(g);
		while(now!=null)
		{
			if(now.theSteamButton.relative)
			{
				// Relative children keep coordinates measured from this button's corner; the
				// translation is undone right after so siblings are unaffected.
				g.translate(x, y);
			}
			now.theSteamButton.paint(g);
			if(now.theSteamButton.relative)
			{
				g.translate(-x, -y);
			}
			now=now.next;
		}
	}
	public void paintAll(Graphics g)//递归寻找绘画所有的实体
	{
		linkSteamButton now=other;
		this.paint(g);
		while(now!=null)
		{
			if(now.theSteamButton.relative)
			{
				g.translate(x, y);
			}
			now.theSteamButton.paintAll(g);
			if(now.theSteamButton.relative)
			{
				g.translate(-x, -y);
			}
			now=now.next;
		}
	}
	public void resetChanged(){
		linkSteamButton now=other;
		hasChanged=false;
		while(now!=null){
			now.theSteamButton.resetChanged();
			now=now.next;
		}
	}
	public boolean hasChanged(){
		linkSteamButton now=other;
		// True if this button or any descendant was flagged; resetChanged clears the flag across
		// the whole subtree.
		if(hasChanged)return true;
		while(now!=null){
			if(now.theSteamButton.hasChanged())
				return true;
			now=now.next;
		}
		return false;
	}
	public void checkAllForMove(Graphics g,int X,int Y){//当移动时执行这个函数（主调）
		linkSteamButton now=other;
		if(check(X,Y))move(g,X,Y);
		while(now!=null){
			// Relative children get coordinates shifted by this button's corner, matching
			// paintAll; for example x=100 and X=130 give the child X=30.
			if(now.theSteamButton.relative)
				now.theSteamButton.checkAllForMove(g,X-x,Y-y);
			else
				now.theSteamButton.checkAllForMove(g,X,Y);
			now=now.next;
		}
	}
	public void checkAllForDrag(Graphics g,int X,int Y){
		linkSteamButton now=other;
		if(check(X,Y))drag(g,X,Y);
		while(now!=null){
			if(now.theSteamButton.relative)
				now.theSteamButton.checkAllForDrag(g,X-x,Y-y);
			else
				now.theSteamButton.checkAllForDrag(g,X,Y);
			now=now.next;
		}
	}
	public void checkAllForUp(Graphics g,int X,int Y){
		linkSteamButton now=other;
		if(check(X,Y))up(g,X,Y);
		while(now!=null){
			if(now.theSteamButton.relative)
				now.theSteamButton.checkAllForUp(g,X-x,Y-y);
			else
				now.theSteamButton.checkAllForUp(g,X,Y);
			now=now.next;
		}
	}
	public void checkAllForClick(Graphics g,int X,int Y){//当被点击时执行这个函数（主调）
		linkSteamButton now=other;
		if(check(X,Y))
		{
			// active is toggled before click, so click and its actions see the new state; once
			// active, every other button in the dependent ring is reset, giving radio-button
			// behaviour.
			active=!active;
			click(g,X,Y);
			if(active)
			{
				if(this.dependent!=null)
					for(steamButton s=this.dependent;!(s==this);s=s.dependent)
						s.reset(g,X,Y);
			}
		}
		while(now!=null){
			if(now.theSteamButton.relative)
				now.theSteamButton.checkAllForClick(g,X-x,Y-y);
			else
				now.theSteamButton.checkAllForClick(g,X,Y);
			now=now.next;
		}
	}

	public steamButton reset(Graphics g,int X,int Y)
	{
		active=false;
		return this;
	}
	public boolean check(int X,int Y){
		// Strict test around the centre: with x=10 and dx=20 the centre is 20 and the half-width
		// is 10, so only X from 11 to 29 hits; integer division trims odd sizes.
		return(Math.abs(x+dx/2-X)<dx/2&&Math.abs(y+dy/2-Y)<dy/2);
	}

	public void doAction(Graphics g){//当被调用时（间调）
			if(theModel!=null)
				theModel.doAction(g,this);
	}
	public void doActionWhenActive(Graphics g){//当被调用时（间调）且未激活时
			if(theModelWhenActive!=null)
				theModelWhenActive.doAction(g,this);
	}
	public steamButton up(Graphics g,int X,int Y){
			if(theUpModel!=null)theUpModel.doAction(g,this);
		return this;
	}
	public steamButton drag(Graphics g,int X,int Y){
		if(draggable!=null&&draggable.active()){
			// Centres the button on the pointer while the draggable switch is active.
			x=X-dx/2;
			y=Y-dy/2;
		}
		return this;
	}
	public steamButton click(Graphics g,int X,int Y){//当被点击时的返回值（直调）
		// In drag mode a click neither sets hasChanged nor runs an action, though checkAllForClick
		// has already toggled active.
		if(draggable!=null&&draggable.active())
			return this;
		hasChanged=true;
		// doAction runs when the toggle has just turned the button on, and doActionWhenActive when
		// it has turned it off.
		if(this.active)
			doAction(g);
		else
			doActionWhenActive(g);
		return this;
	}
	public steamButton move(Graphics g,int X,int Y){//当鼠标移动时的返回值（直调）
		// Records the pointer position so that theMovingModel can read it from xnow and ynow.
		xnow=X;ynow=Y;
		if(theMovingModel!=null)
			theMovingModel.doAction(g,this);
		return this;
	}
	public String name;
	public int x,y,dx,dy,xnow,ynow;
	public linkSteamButton other;
	public linkSteamButton saved;
	public steamButton owner;
	public Color backColor=Color.lightGray,myColor=Color.black,
		activeBackColor=Color.lightGray,activeMyColor=Color.black;
	public boolean active=false;
	public ChIfActive draggable=null;
	steamButton dependent=null;
}
