/*
 * Empty class with no fields or methods.
 */
package main.box.data;

public class DFileData
{
}
