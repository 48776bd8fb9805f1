// Stand-in for the httputils2service library module: the app's files only declare fields of this type.
package dorvivia.keymon.lat;

public class httputils2service {
}
