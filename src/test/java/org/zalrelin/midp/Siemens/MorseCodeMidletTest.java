/*
 * Drives MorseCodeMidlet through MicroEmulator's windowless host by picking menu entries and
 * pressing screen commands the way the emulator does, then polling the display until the expected
 * screen shows. All tests share the one MIDlet started in start(), so each test ends back on the
 * menu list for the next one. The exit test destroys that MIDlet, which is why name order puts it
 * last. The Sound and Light classes print each call, and played() captures those lines to check
 * tones and light.
 */
package org.zalrelin.midp.Siemens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

//runs the MIDlet in MicroEmulator's windowless host; exit comes last, by name
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MorseCodeMidletTest
{
  /**
   * The single MIDlet instance that every test drives; it is set once in start().
   */
  static MorseCodeMidlet midlet;

  @BeforeClass
  public static void start()
  {
    System.setProperty("java.awt.headless", "true");
    //the source's Morse table is empty: 'x' is encoded by the tests' own table
    MorseAlphabet.alphabet = "x";
    MorseAlphabet.morseCodes = new String[] {"-."};
    // The "system" application class loader lets the emulator load the MIDlet through the test's
    // own loader, so it sees the MorseAlphabet fields set above and the cast below succeeds;
    // "memory" keeps record stores off disk.
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", MorseCodeMidlet.class.getName()});
    midlet = (MorseCodeMidlet) MIDletBridge.getCurrentMIDlet();
    // The emulator shows the first screen on its own thread, so the test polls until the list is
    // current.
    waitForCurrent(midlet.list);
  }

  //picks a menu entry as the List does
  static void select(int index)
  {
    midlet.list.setSelectedIndex(index, true);
    // Changing the selection alone fires no command, so the MIDlet's handler is called directly
    // with the List's select command.
    midlet.commandAction(List.SELECT_COMMAND, midlet.list);
  }

  static TextBox open(int index)
  {
    select(index);
    waitForCurrent(midlet.textBox);
    return midlet.textBox;
  }

  //presses the command of this type on the current screen, as the emulator's soft keys do
  static void press(int type)
  {
    DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    // These are the commands that the emulator holds for the current screen, so only commands
    // added to that screen are found, and the first one of the type wins.
    Enumeration e = access.getCurrentUI().getCommandsUI().elements();
    while(e.hasMoreElements())
    {
      Command c = ((CommandUI) e.nextElement()).getCommand();
      if(c.getCommandType() == type)
      {
        // Routing through DisplayAccess reaches the listener registered on the screen, as a
        // soft-key press would.
        access.commandAction(c, access.getCurrent());
        return;
      }
    }
    throw new AssertionError("no command of type " + type);
  }

  static void waitFor(String what, BooleanSupplier condition)
  {
    // Checks the condition before the first wait, so a condition that already holds returns at
    // once; otherwise it re-checks every 5 ms for up to 10 s.
    for(long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); LockSupport.parkNanos(5000000))
    {
      assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
    }
  }

  static void waitForCurrent(final Displayable d)
  {
    // Compares by identity, so only that exact screen object counts.
    waitFor("screen " + d, () -> midlet.display.getCurrent() == d);
  }

  @Test
  public void a_startShowsMenuOfSevenEntries()
  {
    assertSame(midlet.list, midlet.display.getCurrent());
    // Entries used below: 0 enter text, 1 tones, 2 light, 3 show code, 4 and 5 alerts, 6 exit.
    assertEquals(7, midlet.list.size());
  }

  @Test
  public void b_enterTextStoresOnOkAndNotOnBack()
  {
    midlet.morseText = "sos";
    open(0).setString("hello");
    press(Command.BACK);
    waitForCurrent(midlet.list);
    TextBox box = open(0);
    // After BACK the reopened box shows the earlier text "sos", not the discarded "hello".
    assertEquals("sos", box.getString());
    box.setString("hello");
    press(Command.OK);
    waitForCurrent(midlet.list);
    assertEquals("hello", midlet.morseText);
  }

  //the text box fills character by character, then the menu comes back
  static void playsText(int index)
  {
    midlet.morseText = "ab";
    final String first = "a" + MorseAlphabet.encodeChar('a');
    select(index);
    final TextBox box = midlet.textBox;
    // select() returns while playback is still running, so each stage of the box's content is
    // polled rather than asserted once.
    waitFor("first character", () -> box.getString().equals(first));
    waitFor("whole text", () -> box.getString().equals(first + "b" + MorseAlphabet.encodeChar('b')));
    waitForCurrent(midlet.list);
  }

  @Test
  public void c_playAsTones()
  {
    playsText(1);

    //back during playback, then enter text: the player leaves the new box alone
    midlet.morseText = "xx";
    select(1);
    waitForCurrent(midlet.textBox);
    press(Command.BACK);
    waitForCurrent(midlet.list);
    TextBox input = open(0);
    // Waits 2.5 s so that the abandoned playback would have had time to overwrite the box if it
    // had kept going.
    LockSupport.parkNanos(2500000000L);
    assertEquals("xx", input.getString());
    assertSame(input, midlet.display.getCurrent());
    press(Command.BACK);
    waitForCurrent(midlet.list);
  }

  @Test
  public void d_flashWithLight()
  {
    playsText(2);
  }

  @Test
  public void e_showMorseCodeThenBack()
  {
    //its code is longer than the 150 characters that the text may have
    midlet.morseText = "sos" + String.join("", Collections.nCopies(80, "x"));
    // 's' has no code in the table set in start(), so only the 80 'x' characters give output: 80 ×
    // "-." is 160 characters.
    assertEquals(String.join("", Collections.nCopies(80, "-.")), open(3).getString());
    press(Command.BACK);
    waitForCurrent(midlet.list);
  }

  @Test
  public void f_informationAlertsOverMenu()
  {
    for(int index = 4; index <= 5; index++)
    {
      select(index);
      waitFor("alert", () -> midlet.display.getCurrent() instanceof Alert);
      // FOREVER keeps the alert up until it is dismissed, so the test presses OK.
      assertEquals(Alert.FOREVER, ((Alert) midlet.display.getCurrent()).getTimeout());
      press(Command.OK);
      waitForCurrent(midlet.list);
    }
  }

  @Test
  public void g_rules()
  {
    //a character that cannot be encoded gives ""
    assertEquals("", MorseAlphabet.encodeChar('~'));

    //an empty text returns straight to the menu
    midlet.morseText = "";
    // Making the text box current first means that the wait for the list below proves playback
    // switched back to it.
    open(3);
    select(1);
    waitForCurrent(midlet.list);

    //dots and dashes play as tones of their lengths, '_' as a pause, others are skipped
    MorsePlayer player = new MorsePlayer();
    player.sound = true;
    player.dotLength = 1;
    player.dashLength = 2;
    player.pauseLength = 1;
    long began = System.currentTimeMillis();
    // 'x' is not a dot, dash or '_', so it prints nothing, and '_' is a pause, so four symbols
    // give two lines.
    assertEquals("Sound.playTone(1000, 1)\nSound.playTone(1000, 2)\n", played(() -> player.playMorse(".x-_")));
    assertTrue(System.currentTimeMillis() - began >= 2000);

    //a text and code longer than the box's 150 characters play to the end
    player.midlet = midlet;
    midlet.morseText = String.join("", Collections.nCopies(80, "x"));
    played(player::run);
    // Each 'x' adds itself and "-.", so 80 of them give 240 characters.
    assertEquals(String.join("", Collections.nCopies(80, "x-.")), midlet.textBox.getString());

    //with the light, a dot turns it on then off
    player.sound = false;
    assertEquals("Light.setLightOn()\nLight.setLightOff()\n", played(() -> player.playMorse(".")));
  }

  static String played(Runnable play)
  {
    PrintStream out = System.out;
    ByteArrayOutputStream lines = new ByteArrayOutputStream();
    // Autoflush makes each println reach the buffer before System.out is restored.
    System.setOut(new PrintStream(lines, true));
    try
    {
      play.run();
    }
    finally
    {
      // Restoring in finally keeps later output from going to the buffer when play throws.
      System.setOut(out);
    }
    // Normalizes line endings so the expected "\n" strings match on every platform.
    return lines.toString().replace(System.lineSeparator(), "\n");
  }

  @Test
  public void z_exitDestroysTheMidlet()
  {
    select(6);
    // Exiting hands control back to the emulator, so the bridge's current MIDlet changes away from
    // this one.
    waitFor("launcher", () -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
}
