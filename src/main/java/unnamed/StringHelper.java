/*
 * Joins a text and a number, e.g. concat("shape_", 2) gives "shape_2".
 */
package unnamed;

public class StringHelper {

    public static String concat(String text, int number) {
        return text + number;
    }
}
