/*
 * Empty class with no fields or methods.
 */
package main.rbrs;

public class XTOFont
{
}
