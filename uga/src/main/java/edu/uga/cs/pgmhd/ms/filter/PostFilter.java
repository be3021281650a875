/*
 * Declares a class that holds no state or behaviour.
 */
package edu.uga.cs.pgmhd.ms.filter;

public class PostFilter {

}
