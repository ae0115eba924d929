package org.zalrelin.midp.Siemens;

import com.siemens.mp.game.Light;
import com.siemens.mp.game.Sound;
import javax.microedition.lcdui.TextBox;

//controls the playing of the moresequences
class MorsePlayer extends Thread
{
  public MorseCodeMidlet midlet = null;
  public boolean sound = false;
  public int pauseLength = 600;
  public int toneFrequency = 1000;
  //used to play the sound dash
  public int dashLength = 500;
  //used to play the sound dot
  public int dotLength = 90;
  //player
  public void run()
  {
    //the box this player fills, until the user leaves it
    TextBox textBox = midlet.textBox;
    String playedText = "";
    for(int i = 0; i < midlet.morseText.length() && midlet.textBox == textBox; i++)
    {
      char c = midlet.morseText.charAt(i);
      String morse = MorseAlphabet.encodeChar(c);
      playedText += c + morse;

      textBox.setMaxSize(Math.max(150, playedText.length()));
      textBox.setString(playedText);
      playMorse(morse);
      pause(pauseLength);
    } //for
    //return to menu
    if(midlet.textBox == textBox)
    {
      midlet.display.setCurrent(midlet.list);
    }
  }

  //handle the playing
  public void playMorse(String morse)
  {
    for(int i = 0; i < morse.length(); i++)
    {
      char c = morse.charAt(i);
      if(c == '.')
      {
        playDot();
      }
      else if(c == '-')
      {
        playDash();
      }
      else if(c == '_')
      {
        playSpace();
      }
    } //for
  }

  public void playDash()
  {
    if(sound)
    {
      Sound.playTone(toneFrequency, dashLength);
      pause(pauseLength);
    }
    else
    {
      Light.setLightOn();
      pause(1500+dashLength);
      Light.setLightOff();
      pause(3000+pauseLength);
    }
  }
  public void playDot()
  {
    if(sound)
    {
      Sound.playTone(toneFrequency, dotLength);
      pause(pauseLength);
    }
    else
    {
      Light.setLightOn();
      pause(dotLength);
      Light.setLightOff();
      pause(3000+pauseLength);
    }
  }
  //does the spaces between the dashes and dots
  public void playSpace()
  {
    if(sound)
    {
      pause(2000);
    }
    else
    {
      pause(5000);
    }
  }

  public void pause(int ms)
  {
    try
    {
      Thread.sleep(ms);
    }
    catch(Exception ex)
    {
    }
  }
}
