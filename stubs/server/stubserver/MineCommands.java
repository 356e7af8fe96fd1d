package stubserver;

/** The app API commands of the mine tab (issue 13); called by StubServer.addCommands. */
final class MineCommands {

	static void add() {
	}
}
