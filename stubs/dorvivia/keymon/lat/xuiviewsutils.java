// Stand-in for the xuiviewsutils library module: the app's files only declare fields of this type.
package dorvivia.keymon.lat;

public class xuiviewsutils {
}
