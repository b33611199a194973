/*
 * A modal dialog showing a centred one-line notice above an OK button; OK, Enter through the
 * default button, or the window's close box each dispose it. Since it is modal, showing it blocks
 * the caller until it is dismissed.
 */
package com;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * What Help > About opens: the program's name, closed by OK.
 */
public class AboutDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	
	public AboutDialog(){
		setTitle("About");
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JLabel lblName = new JLabel("Schedule Generator, Example Institute, All rights reserved (C)", SwingConstants.CENTER);
		lblName.setBorder(new EmptyBorder(15, 15, 15, 15));
		getContentPane().add(lblName, BorderLayout.CENTER);
		
		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				dispose();
			}
		});
		JPanel buttonPane = new JPanel();
		buttonPane.add(btnOk);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// Enter triggers OK even when the button has no focus.
		getRootPane().setDefaultButton(btnOk);
		
		// pack must run before setLocationRelativeTo, which uses the dialog's size; null centres
		// it on the screen.
		pack();
		setLocationRelativeTo(null);
	}
}
