/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package fr.sybevik;

public class Mysql {

}
