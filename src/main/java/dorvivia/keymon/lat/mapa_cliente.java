package dorvivia.keymon.lat;

/**
 * Module of the app that the first commit's files only name as a field type.
 */
public class mapa_cliente {
}
