package com.velverio.ms.util;

/**
 * Maps the string codes "1" to "4" to four action kinds and back.
 */
public enum MutonAction{
	ActionBeat("1"),
	ActionRub("2"),
	ActionShake("3"),
	ActionIncline("4");

	private final String type;

	private MutonAction(String type){
		this.type = type;
	}

	public final String getType(){
		return this.type;
	}

	/**
	 * Each constant's code is compared in turn, calling equals on the code rather than on the
	 * argument. A null or unknown code therefore matches nothing and yields null, while "3" yields
	 * ActionShake.
	 */
	public static MutonAction getEnum(String actionType){
		MutonAction action = null;
		if(ActionBeat.getType().equals(actionType)){
			action = MutonAction.ActionBeat;
		} else if (ActionRub.getType().equals(actionType)){
			action = MutonAction.ActionRub;
		} else if(ActionShake.getType().equals(actionType)){
			action  = MutonAction.ActionShake;
		} else if(ActionIncline.getType().equals(actionType)){
			action  = MutonAction.ActionIncline;
		}
		return action;
	}
}
