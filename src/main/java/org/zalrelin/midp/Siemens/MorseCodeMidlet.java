package org.zalrelin.midp.Siemens;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MorseCodeMidlet extends MIDlet implements CommandListener
{
  //control needed by different classes
  public List              list;
  public Display           display;
  public TextBox           textBox;
  private TextBox          inputBox;
  public String            morseText;

  private String           something;

  //create generic commands
  private Command          okCommand = new Command(decrypt(""), Command.OK, 1);
  private Command          backCommand = new Command(decrypt(""), Command.BACK, 1);


  private StringItem       infoItem = new StringItem(null, null);

  //destroy
  boolean destroyed = false;

  private final static String[] menuItems = { decrypt(""),
                                              decrypt(""),
                                              decrypt(""),
                                              decrypt(""),
                                              decrypt(""),
                                              decrypt(""),
                                              decrypt("") };
  public void startApp()
  {
    display.setCurrent(list);
  }


////////////////////////////////////////////////////////////////////
// constructor - menu setup
////////////////////////////////////////////////////////////////////
  public MorseCodeMidlet()
  {
    morseText = decrypt("");

    //create menu
    list = new List(decrypt(""), List.IMPLICIT, menuItems, null);
    list.setCommandListener(this);

    //display setup
    display = Display.getDisplay(this);
  }


  public void commandAction(Command c, Displayable d)
  {
    //handle menu selection
    if(d == list && (c == List.SELECT_COMMAND))
    {
      //get current menu selection
      int index = list.getSelectedIndex();

      if(index == 0)
      {

        //create a text box for the user to input text
        textBox = new TextBox(null, "", 150, TextField.ANY);
        textBox.addCommand(okCommand);
        textBox.addCommand(backCommand);
        textBox.setCommandListener(this);

        // default morse text set in constructor
        textBox.setString(morseText);
        textBox.setTitle(decrypt(""));

        display.setCurrent(textBox);
      }
      if(index == 1)
      {
        //create a text box to show the morse output
        textBox = new TextBox(null, "", 150, TextField.ANY);
        textBox.addCommand(backCommand);
        textBox.setCommandListener(this);

        textBox.setTitle(decrypt(""));

        display.setCurrent(textBox);

        //this bit plays the sound
        MorsePlayer morseSound = new MorsePlayer();
        morseSound.midlet = this;
        morseSound.sound = true;
        morseSound.start();
      }
      if(index == 2)
      {
        //create a text box to show the morse output
        textBox = new TextBox(null, "", 150, TextField.ANY);
        textBox.addCommand(backCommand);
        textBox.setCommandListener(this);

        textBox.setTitle(decrypt(""));

        display.setCurrent(textBox);

        //this bit plays the lights
        MorsePlayer morseLight = new MorsePlayer();
        morseLight.midlet = this;
        morseLight.sound = false;
        morseLight.start();
      }
      if(index == 3)
      {
        //create a text box to show the morse output
        textBox = new TextBox(null, "", 150, TextField.ANY);
        textBox.addCommand(backCommand);
        textBox.setCommandListener(this);

        // show the encoded text
        String morse = MorseAlphabet.encode(morseText);
        textBox.setMaxSize(Math.max(150, morse.length()));
        textBox.setString(morse);
        textBox.setTitle(decrypt(""));

        display.setCurrent(textBox);
      }
      if(index == 4)
      {

        Alert alert = new Alert(decrypt(""),
            decrypt(""),
            null,
            AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, list);
      }
      if(index == 5)
      {

        Alert alert = new Alert(decrypt(""),
          decrypt(""),
          null,
          AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        display.setCurrent(alert, list);
      }
      if(index == 6)
      {
        //exit
        destroyApp(true);
        notifyDestroyed();
      }
    }

    //handle the ok button - in this case the OK command for input text
    if(c == okCommand)
    {
      if(d == textBox)
      {
        morseText = textBox.getString();
      }
      //go back to the menu
      display.setCurrent(list);
    }

    //handle back events.Probably just go to the menu from here.
    if(c == backCommand)
    {
      //the box is left, so a player that fills it stops
      textBox = null;
      display.setCurrent(list);
    }
  }

  //unused - but required methods
  public void destroyApp(boolean unconditional){}
  public void pauseApp(){}
  //decryption
  private static String decrypt(final String encryptedText) {
     final char[] decryptedText = encryptedText.toCharArray();
     for (int i = 0, j = decryptedText.length; i < j; i++) {
        decryptedText[i] ^= new char[] { 114, 96, 122, 15, 31 }[i % 5];
     }
     return new String(decryptedText);
  }
}
