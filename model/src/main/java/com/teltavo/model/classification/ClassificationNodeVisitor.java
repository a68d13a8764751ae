package com.teltavo.model.classification;

/**
 * Callback interface that collects {@link ClassificationNode} information during a traversal
 * of a <code>ClassificationScheme</code>; {@link #visit(ClassificationNode, int)} is called for every node visited.
 */
public interface ClassificationNodeVisitor  {
  
/**
 * Invoked for every node during a traversal.
 * @param node is the current ClassificationNode being visited
 * @param levelIndex is the level of node within the <code>ClassificationScheme</code>.
 */
  public void visit(ClassificationNode node, int levelIndex);

}
