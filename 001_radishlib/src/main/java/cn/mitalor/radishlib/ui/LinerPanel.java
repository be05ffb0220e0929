/*
 * Stacks panels top to bottom: each addPanel puts the panel at the top of the innermost container
 * and nests a new empty container below it, which then receives the next panel.
 */
package cn.mitalor.radishlib.ui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;

public class LinerPanel extends JPanel {
	private Vector<JPanel> panelList = null;
	
	public LinerPanel()
	{
		super();
		this.setLayout(new BorderLayout());
		panelList = new Vector<JPanel>();
		panelList.add(this);
	}
	
	public void addPanel(JPanel panel)
	{
		JPanel newPanel = new JPanel(new BorderLayout());
		JPanel parentPanel = panelList.get(panelList.size()-1);
		
		parentPanel.add(panel, BorderLayout.NORTH);
		parentPanel.add(newPanel, BorderLayout.CENTER);
		
		panelList.add(newPanel);
	}
}
