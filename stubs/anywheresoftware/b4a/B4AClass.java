// Stand-in for the B4A runtime's B4AClass: the base of generated class modules (pages and library
// classes), holding the instance's BA.
package anywheresoftware.b4a;

public interface B4AClass {
	boolean IsInitialized();

	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		public boolean IsInitialized() {
			return ba != null;
		}
	}
}
