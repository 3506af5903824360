package app.product;

/**
 * 节目表来源的公共基类
 */
public abstract class BaseEpgSource implements EpgSource {
}
