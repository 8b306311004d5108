// Stand-in for the LayaAir engine's runtime proxy interface (not the real engine). Nothing in
// this project calls the proxy, so it has no methods here.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
