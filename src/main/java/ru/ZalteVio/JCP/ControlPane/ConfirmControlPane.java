/*
 * Asks the user to confirm a container operation with a yes/no dialog. The dialog is parented to
 * the component that StaticLastFrame reports when that component is a frame, dialog or panel. main
 * builds an instance and passes its own class name to the inherited set method.
 */
package ru.ZalteVio.JCP.ControlPane;

import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ru.ZalteVio.JCP.ControlPane.images.IconsChooser;
import ru.ZalteVio.JCP.KeyStore.ConfirmHandler;
import ru.ZalteVio.JCP.pref.BundleChooser;
import ru.ZalteVio.JCP.pref.ConfigurationException;

/** Диалог подтверждения пользователем операций с контейнером.
 */
public class ConfirmControlPane extends ConfirmHandler {

  /**
   * Supplies the dialog title under the key container.work.
   */
  private static final ResourceBundle bundle = 
    BundleChooser.getDefaultBundle(
      "ru.ZalteVio.JCP.pref.resources.panelres");
  
  public static void main(String[] args) {

    ConfirmControlPane confirmcp = new ConfirmControlPane();
    try {
      // If set throws ConfigurationException, the stack trace is printed and main simply returns.
      confirmcp.set(confirmcp.getClass().getName());
    } catch (ConfigurationException e) {
      e.printStackTrace();
    }

  } // main

  /** Диалог подтверждения пользователем выполнения задачи.
   * @param params any objects for internal message and other
   * @return true - confirm, false - refuse
   */
  @Override
  public boolean confirm(String[] params) {
	  
	  boolean ret = false;	  
	  // May be null, in which case the dialog is shown without an owner.
	  Object parent = StaticLastFrame.getComponent();	  		
	  MainControlPane.setStyle();
	  
	  // The params array is passed as the message, so each string is shown as its own line. A
	  // parent of any other type skips the dialog entirely and yields -1.
	  int result = parent == null ?
			       JOptionPane.showConfirmDialog(
				     null, params, bundle.getString("container.work"),
				     JOptionPane.YES_NO_OPTION,
				     JOptionPane.INFORMATION_MESSAGE,
				     IconsChooser.QUEST_LARGE_ICON) :
		           parent instanceof JFrame ?		        	   
		           JOptionPane.showConfirmDialog(
			         (JFrame) parent, params, bundle.getString("container.work"),
			         JOptionPane.YES_NO_OPTION,
			         JOptionPane.INFORMATION_MESSAGE,
			         IconsChooser.QUEST_LARGE_ICON) :
		           parent instanceof JDialog ?		        	   
		           JOptionPane.showConfirmDialog(
		        	 (JDialog) parent, params, bundle.getString("container.work"),
		        	 JOptionPane.YES_NO_OPTION,
		        	 JOptionPane.INFORMATION_MESSAGE,
		        	 IconsChooser.QUEST_LARGE_ICON) :
		           parent instanceof JPanel ?		        	   
		           JOptionPane.showConfirmDialog(
		        	 (JPanel) parent, params, bundle.getString("container.work"),
		        	 JOptionPane.YES_NO_OPTION,
		        	 JOptionPane.INFORMATION_MESSAGE,
		        	 IconsChooser.QUEST_LARGE_ICON) : -1;
	  // Only YES_OPTION returns true. NO, CANCEL, closing the window and the -1 result all count
	  // as refusal.
	  switch(result) {
	  
	    case JOptionPane.YES_OPTION : 
		  ret = true;
		  break;
	    case JOptionPane.NO_OPTION :
		  ret = false;
		  break;
	    case JOptionPane.CANCEL_OPTION :
		  ret = false;
		  break;
		default :
		  ret = false;
		  break;
	  }
	  
	  return ret;
	  
  } // confirm

}
