/*
 * Builds a classification that merges chosen levels of several source classifications. The
 * constructor copies the level list, checks it against a CombinedClassificationInput and takes the
 * date of the first source. It then builds either a full hierarchy with constituents through
 * ClassificationUtils, or only a scheme whose levels are the chosen level names. validate must run
 * before the date is read, and the date must be set before the scheme is built.
 */
package com.teltavo.model.classification;

import com.teltavo.model.attribute.Attribute;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.LocalDate;

public class CombinedClassification extends Classification {

	private static final long serialVersionUID = 1L;

	private final CombinedClassificationInput combinedClassificationInput_;
	/**
	 * Ordered pairs of a source classification and one of its level names; the order must match
	 * the input's name and level pairs position by position.
	 */
	private final List<Pair<Classification, String>> classificationLevels_;
	
	public CombinedClassification(CombinedClassificationInput combinedClassificationInput, List<Pair<Classification, String>> classificationLevels,
			boolean fillHierarchy) {
		
		super(combinedClassificationInput.getName(), combinedClassificationInput.getDescription(), null, null, null, combinedClassificationInput.getTags());
		
		this.combinedClassificationInput_ = combinedClassificationInput;
		// A null list becomes empty, so validate rejects it with an IllegalArgumentException.
		if (classificationLevels == null)
			this.classificationLevels_ = Lists.newArrayList();
		else
			this.classificationLevels_ = Lists.newArrayList(classificationLevels);
		
		this.validate();
		// Runs after validate, which guarantees at least one entry, and before the scheme is
		// built, because the scheme created without fillHierarchy reads the date field.
		this.setDate(this.getDate(classificationLevels_));
		this.createCombinedClassification(fillHierarchy);
	}
	
	public CombinedClassificationInput getCombinedClassificationInput() {
		return combinedClassificationInput_;
	}

	public List<Pair<Classification, String>> getClassificationLevels() {
		return Collections.unmodifiableList(classificationLevels_);
	}

	private void validate() {
		
		if (classificationLevels_.isEmpty())
			throw new IllegalArgumentException("Classification levels to combine cannot be empty");
		
		List<Pair<String, String>> classificationNamesAndLevels = combinedClassificationInput_.getClassificationNamesAndLevels();
		if (classificationNamesAndLevels.size() != classificationLevels_.size())
			throw new IllegalArgumentException("Number of classifications to combine is different from the input");
		
		LocalDate prevDate = null;
		int i = 0;
		Map<Classification,Integer> classificationMaxLevelMap = Maps.newHashMap();
		for (Pair<Classification, String> classificationLevel : classificationLevels_) {
			Classification classification = classificationLevel.getLeft();
			String level = classificationLevel.getRight();
			
			// Only plain classifications may be sources; a combined one is rejected even when its
			// name and level match the input.
			if (classification instanceof CombinedClassification)
				throw new IllegalArgumentException("Source classification has combined classification "+classification.getName());
			
			// check that the level is a valid level in the classification
			ClassificationScheme scheme = classification.getClassificationScheme();
			if (!scheme.getNonRootLevels().contains(level))
				throw new IllegalArgumentException("Classification "+classification.getName()+" does not have the level "+level);
			
			// check that the date of the source classifications are the same
			LocalDate date = classification.getDate();
			// The first entry sets the reference date and each later date must equal the previous
			// one, so all dates end up equal.
			if (i > 0 && !date.equals(prevDate))
				throw new IllegalArgumentException("All classifications to combine should have the same date");
			prevDate = date;
			
			Pair<String, String> classificationNameLevel = classificationNamesAndLevels.get(i);
			if (!classification.getName().equals(classificationNameLevel.getLeft()))
				throw new IllegalArgumentException("Classification names in input is different from the classifications to combine");
			if (!level.equals(classificationNameLevel.getRight()))
				throw new IllegalArgumentException("Classification levels in input is different from the classification levels to combine");

			// Within one source classification the chosen levels must go strictly deeper in list
			// order, compared by their index in getLevels(). If Sector is at index 1 and Industry
			// at 2, Sector then Industry passes, while Industry then Sector, or Sector twice,
			// throws.
			Integer currentMaxLevel = classificationMaxLevelMap.get(classification);
			int levelInt = scheme.getLevels().indexOf(level);
			if (currentMaxLevel != null && levelInt <= currentMaxLevel) {
				throw new IllegalArgumentException("Cannot combine "+scheme.getLevelName(levelInt)+" after "+scheme.getLevelName(currentMaxLevel)+" from classification "+classification.getName());
			}
			classificationMaxLevelMap.put(classification, levelInt);
				
			i++;
		}
	}
	
	private LocalDate getDate(List<Pair<Classification, String>> classificationLevels) {
		// The first entry exists because validate has already rejected an empty list.
		Pair<Classification, String> firstclassification = classificationLevels.get(0);
		return firstclassification.getLeft().getDate();
	}
	
	private void createCombinedClassification(boolean fillHierarchy) {
		if (fillHierarchy) {
			// With fillHierarchy, the scheme and constituents come from ClassificationUtils, and
			// the scheme is then renamed to this name plus " Scheme".
			Classification combinedClassification = ClassificationUtils.combineClassifications(this.getName(), this.getDescription(), this.getTags(), classificationLevels_, fillHierarchy);
			
			this.scheme = combinedClassification.getClassificationScheme();
			this.scheme.setName(this.getName()+" Scheme");
			this.constituents = combinedClassification.getConstituents();
			
			// for all constituents set the name to node name
			for (Map.Entry<ClassificationNode, Attribute<Double>> entry : constituents.entrySet()) {
				// Each constituent attribute is renamed to its key node's name, replacing the name
				// ClassificationUtils gave it.
				entry.getValue().setName(entry.getKey().getName());
			}
		}
		else {
			// Without fillHierarchy only a scheme is built, with one level per entry in entry
			// order; constituents are not assigned here.
			List<String> levelNames = Lists.newArrayList();
			for (Pair<Classification, String> classificationLevel : classificationLevels_) {
				levelNames.add(classificationLevel.getRight());
			}
			this.scheme = new ClassificationScheme(this.getName()+" Scheme", this.getDescription(), date, null, levelNames, this.getTags());
		}
	}
	
}
