package edu.uga.cs.lsdis.semdis.structures;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;

import org.junit.Test;

public class UgaSetTest {

  @Test
  public void mainPrintsEachNameOnceInEveryPass() {
    PrintStream old = System.err;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buffer, true));
    try {
      UgaSet.main(new String[0]);
    } finally {
      System.setErr(old);
    }
    String pass = " - ana\n - bob\n - cup\n - dan\n";
    assertEquals(pass + "\n\n" + pass + "\n\n" + pass, buffer.toString());
  }

  @Test
  public void setIsItsOwnIterator() {
    UgaSet<String> set = new UgaSet<String>();
    assertTrue(set.add("a"));
    assertFalse(set.add("a"));
    assertEquals("a", set.next());
    assertFalse(set.hasNext());
    try {
      set.next();
      fail();
    } catch (NoSuchElementException expected) {
    }
    assertTrue(set.reset());
    assertEquals("a", set.next());
    try {
      set.remove();
      fail();
    } catch (UnsupportedOperationException expected) {
    }
  }
}
