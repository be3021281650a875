/*
 * Tests UgaSet, a list that keeps one copy of each element. It also serves as its own iterator
 * through a cursor moved by next and hasNext and rewound by reset. The for-each loop and toString
 * make their own passes, which leave that cursor where it was.
 */
package edu.uga.cs.lsdis.semdis.structures;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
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
    // main prints the four names in every pass, each as a " - name" line, with passes separated by
    // two newlines.
    assertEquals(pass + "\n\n" + pass + "\n\n" + pass, buffer.toString());
  }

  @Test
  public void setIsItsOwnIterator() {
    UgaSet<String> set = new UgaSet<String>();
    assertTrue(set.add("a"));
    // Adding a duplicate returns false and leaves the set unchanged.
    assertFalse(set.add("a"));
    assertEquals("a", set.next());
    assertFalse(set.hasNext());
    try {
      set.next();
      fail();
    } catch (NoSuchElementException expected) {
    }
    // reset reports success and rewinds the cursor, so next starts again from the first element.
    assertTrue(set.reset());
    assertEquals("a", set.next());
    try {
      set.remove();
      fail();
    } catch (UnsupportedOperationException expected) {
    }
  }

  @Test
  public void everyWayOfAddingKeepsOneCopy() {
    UgaSet<String> set = new UgaSet<String>();
    set.add("a");
    // The result is true because "b" is new, even though the argument repeats both values. Only
    // one copy of each value is kept.
    assertTrue(set.addAll(Arrays.asList("b", "a", "b")));
    // Inserting "b" at index 0 is a duplicate, so the call leaves "b" where it is rather than
    // moving it to the front.
    set.add(0, "b");
    set.addElement("a");
    // Every value given is already present, so nothing is added and false is returned.
    assertFalse(set.addAll(0, Arrays.asList("a", "b")));
    assertEquals(Arrays.asList("a", "b"), set);
  }

  @Test
  public void nestedPassesAndPrintingLeaveTheCursorAlone() {
    UgaSet<String> set = new UgaSet<String>();
    set.add("a");
    set.add("b");
    int pairs = 0;
    // The nested loops give 4 pairs, so each for-each pass is independent of the other and of the
    // shared cursor.
    for (String outer : set) {
      for (String inner : set) {
        pairs++;
      }
    }
    assertEquals(4, pairs);
    // The cursor was untouched by both loops, so next still returns the first element.
    assertEquals("a", set.next());
    // Printing does not advance the cursor either: next then gives "b".
    assertEquals("[a, b]", set.toString());
    assertEquals("b", set.next());
    assertFalse(set.hasNext());
  }
}
