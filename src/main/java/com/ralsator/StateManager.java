/*
 * Creates the startup states lazily by ID and switches between them, calling exit on the current
 * state before enter on the new one. Each state gets this manager, and it gets the activity twice
 * as both of its callback arguments.
 */
package com.ralsator;

public class StateManager implements IStateManager {
	private IGActivityState[] mStates = null;
	/**
	 * Starts at 0, an ID that never gets a state, so the first switch calls no exit.
	 */
	private int mCurrentStateID = IGame.GameStateIDMin;
	private IGame.IRalsator mGameActivity = null;

	public StateManager(int numbersOfState,IGame.IRalsator gameActivity) {
		mStates = new IGActivityState[numbersOfState];
		mGameActivity=gameActivity;

	}
    private IGActivityState createStateByID(int id)
    {
        IGActivityState pState=null;
       switch (id)
            {
                case IGame.GameLogoStateID:
                   pState=new LogoState(this,mGameActivity, mGameActivity);
                    break;

                case IGame.PlatformSDKStateID:
                    pState=new SDKState(this,mGameActivity, mGameActivity);
                    break;
                case IGame.GameContextStateID:
                    pState=new ContextState(this,mGameActivity, mGameActivity);
                    break;
                case IGame.GameAppStateID:
                    pState=new AppState(this,mGameActivity, mGameActivity);
                    break;
                // IDs with no case, including 0, yield null; managerState then still records the
                // ID as current but enters nothing.
                default:
                    break;
            }
        return pState;
    }
	@Override
	public void managerState(int id) {
		if (id >= IGame.GameStateIDMin&&id < IGame.GameStateIDMax) {
			if (mStates[id] == null)
			{
                mStates[id]=createStateByID(id);
			}
			if (mStates[mCurrentStateID] != null)
			{
				mStates[mCurrentStateID].exit();
			}
			mCurrentStateID=id;
			if (mStates[id] != null)
			{
				mStates[id].enter();
			}

		}

	}

}
