// Stand-in for the b4xcollections library module: the app's files only declare fields of this type.
package dorvivia.keymon.lat;

public class b4xcollections {
}
