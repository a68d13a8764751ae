package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CharacteristicFilterSerializerTest {

	/** Every kind of characteristic filter written to a string and read back. */
	@Test
	public void everyFilterKindRoundTripsThroughItsString() {
		ICharacteristicFilter[] filters = {
				new NoneCharacteristicFilter(),
				new StandardDeviationsCharacteristicFilter(2.5),
				new InterquartileMethodCharacteristicFilter(),
				new LessThanCharacteristicFilter(-3.0),
				new GreaterThanCharacteristicFilter(0.25),
				new ValueRangeCharacteristicFilter(-1.0, 4.0) };
		// The format is NAME(parameters), with several parameters joined by '|'. Each string
		// matches the filter at the same index.
		String[] strings = { "NONE()", "STANDARD_DEVIATION(2.5)", "INTERQUARTILE_METHOD()", "LESS_THAN(-3.0)",
				"GREATER_THAN(0.25)", "VALUE_RANGE(-1.0|4.0)" };

		for (int i = 0; i < filters.length; i++) {
			assertEquals(strings[i], CharacteristicFilterSerializer.toString(filters[i]));
			ICharacteristicFilter read = CharacteristicFilterSerializer.fromString(strings[i]);
			// The class is checked on its own so that a filter of another kind with equal
			// parameters cannot pass.
			assertSame(filters[i].getClass(), read.getClass());
			assertEquals(filters[i], read);
			assertEquals(filters[i].getParameters(), read.getParameters());
		}
	}

	/** A string with the wrong number of parameters for its kind, or of no known kind, is refused. */
	@Test
	public void badFilterStringsAreRefused() {
		// The parameter count is checked per kind: LESS_THAN takes one, VALUE_RANGE two and NONE
		// none. An unknown name is refused the same way.
		for (String bad : new String[] { "LESS_THAN(1.0|2.0)", "VALUE_RANGE(1.0)", "NONE(1.0)", "MODE()" }) {
			try {
				CharacteristicFilterSerializer.fromString(bad);
				fail(bad + " was accepted");
			} catch (IllegalArgumentException expected) {
				// refused
			}
		}
	}
}
